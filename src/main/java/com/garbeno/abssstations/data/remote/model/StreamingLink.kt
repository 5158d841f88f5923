package com.garbeno.abssstations.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Raw stream entry. The owning radio id is attached only during domain mapping.
 */
data class StreamingLink(
    val id: Long,
    val url: String,
    @SerializedName("stream_type")
    val type: String,
    val format: String,
    // Sent by the server as an integer flag (non-zero means default)
    @SerializedName("default")
    val isDefault: Int,
    val description: String
)
