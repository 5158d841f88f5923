/*
 * Minimal row model with an id and a name; itemId returns the id.
 */
package com.garbeno.abssstations.ui.stations

import com.garbeno.abssstations.base.Identifiable

/**
 * One row of the stations list (station_row).
 */
data class StationItem(val id: Long, val name: String) : Identifiable {
    override fun itemId(): Long = id
}
