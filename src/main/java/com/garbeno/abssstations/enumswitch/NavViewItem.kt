package com.garbeno.abssstations.enumswitch

/**
 * A representation of navigation views.
 * */
data class NavViewItem(
    val id: Long,
    val title: String,
)
