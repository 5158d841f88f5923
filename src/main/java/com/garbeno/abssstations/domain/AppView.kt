/*
 * Room row for a navigation slot, tied to its station through radio_id. The converter stores
 * destType as its enum name.
 */
package com.garbeno.abssstations.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

/**
 * A navigation slot of a station: where it leads and with which URL.
 */
@Entity(tableName = "app_views")
@TypeConverters(DestinationConverter::class)
data class AppView(
    @PrimaryKey val id: Long,
    val title: String?,
    @ColumnInfo(name = "dest_type") val destType: Destination?,
    @ColumnInfo(name = "dest_url") val destUrl: String?,
    val order: Int,
    @ColumnInfo(name = "radio_id") val radioId: Long
) {
    /**
     * A null destType, which is also what an unrecognised name reads as, falls back to HOME.
     */
    val destination: Destination get() = destType ?: Destination.HOME
    val url: String? get() = destUrl
}
