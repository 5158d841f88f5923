/*
 * Room row for one entry of a station's "more" list, linked through radio_id. DestinationConverter
 * stores its destination by name.
 */
package com.garbeno.abssstations.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

/**
 * An entry of a station's "more" list.
 */
@Entity(tableName = "more_items")
@TypeConverters(DestinationConverter::class)
data class MoreItem(
    @PrimaryKey val id: Long,
    val title: String?,
    @ColumnInfo(name = "icon_url") val iconUrl: String?,
    @ColumnInfo(name = "dest_type") val destType: Destination?,
    @ColumnInfo(name = "dest_url") val destUrl: String?,
    val order: Int,
    @ColumnInfo(name = "radio_id") val radioId: Long
) {
    /**
     * A null destType, including any name the converter did not recognise, reads as HOME.
     */
    val destination: Destination get() = destType ?: Destination.HOME
    val url: String? get() = destUrl
}
