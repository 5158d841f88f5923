/*
 * Picks which side layout TopBarView inflates, by attribute ordinal.
 */
package com.garbeno.abssstations.view

internal enum class Position {
    START, END
}
