/*
 * Room row for one contact of a station, and the enum of contact kinds.
 */
package com.garbeno.abssstations.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "contacts")
data class RadioContact(
    @PrimaryKey val id: Long,
    val type: ContactType,
    val value: String,
    @ColumnInfo(name = "radio_id") val radioId: Long
)

enum class ContactType {
    EMAIL, PHONE, WEB, FACEBOOK;

    /**
     * fromString never returns null: null, or an unlisted type such as "sms", gives WEB.
     */
    companion object {
        /**
         * Case-insensitive; an unknown type is treated as a web link.
         */
        fun fromString(type: String?): ContactType =
            values().firstOrNull { it.name.equals(type, ignoreCase = true) } ?: WEB
    }
}
