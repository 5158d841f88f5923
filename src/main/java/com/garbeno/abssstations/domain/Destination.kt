/*
 * Lists the navigation destinations and converts them to and from text, for Room and for the wire
 * models.
 */
package com.garbeno.abssstations.domain

import androidx.room.TypeConverter

/**
 * Where a navigation item leads. VIEW_0..VIEW_4 select a slot of the navigation bar.
 */
enum class Destination {
    HOME, WEB, MESSAGE, STATIONS, INFO, MORE, VIDEO,
    EXTERNAL_WEB, TWITTER, YOUTUBE, FACEBOOK,
    VIEW_0, VIEW_1, VIEW_2, VIEW_3, VIEW_4
}

/**
 * Stores a destination as its name; reading is case-insensitive and an unknown name reads as null.
 */
class DestinationConverter {
    @TypeConverter
    fun fromDestination(destination: Destination?): String? = destination?.name

    @TypeConverter
    fun toDestination(value: String?): Destination? =
        Destination.values().firstOrNull { it.name.equals(value, ignoreCase = true) }
}
