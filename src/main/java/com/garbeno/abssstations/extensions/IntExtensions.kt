/*
 * Any value but zero counts, negatives too; for example, -1 gives true.
 */
package com.garbeno.abssstations.extensions

val Int.isNonZero get() = this != 0
