/*
 * Room row for one stream of a station, linked by radio_id. Radio picks its audio url from these
 * rows.
 */
package com.garbeno.abssstations.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * type is "audio" or "video"; format names the encoding, "hls" for HLS playlists.
 */
@Entity(tableName = "streaming_links")
data class StreamingLink(
    @PrimaryKey val id: Long,
    val url: String,
    val type: String,
    val format: String,
    @ColumnInfo(name = "is_default") val isDefault: Boolean,
    val description: String,
    @ColumnInfo(name = "radio_id") val radioId: Long
) {
    /**
     * The check ignores case, so "HLS" and "Hls" both count.
     */
    val isHls: Boolean get() = format.equals("hls", ignoreCase = true)
}
