/*
 * Callback through which a view reports the index of a selected item.
 */
package com.garbeno.abssstations.enumswitch

interface ItemSelectionListener {
    fun onItemSelected(index: Int)
}
