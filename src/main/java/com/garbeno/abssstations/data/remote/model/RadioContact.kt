package com.garbeno.abssstations.data.remote.model

/**
 * Remote contact carries no radio id; the type stays a raw string until mapping.
 */
data class RadioContact(
    val id: Long = 0,
    val type: String,
    val value: String
)
