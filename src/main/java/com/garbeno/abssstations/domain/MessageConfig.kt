/*
 * Room row for a station's message form. The fields live in their own table; @Ignore keeps them
 * out of this row, and they are set on emailFields after loading.
 */
package com.garbeno.abssstations.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * Where and how a station takes messages. The fields are attached after a read.
 */
@Entity(tableName = "message_configs")
data class MessageConfig @JvmOverloads constructor(
    @PrimaryKey val id: Long,
    @ColumnInfo(name = "to") val sendUrl: String?,
    val header: String?,
    @ColumnInfo(name = "radio_id") val radioId: Long,
    @Ignore var emailFields: List<EmailField> = emptyList()
) {
    /**
     * The send URL is stored in a column named "to".
     */
    val to: String? get() = sendUrl
    val fields: List<EmailField> get() = emailFields
}
