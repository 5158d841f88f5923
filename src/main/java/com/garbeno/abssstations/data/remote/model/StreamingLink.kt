/*
 * Maps a remote streaming link to the domain link, turning the integer default flag into a Boolean
 * and attaching the owning radio's id that the caller supplies.
 */
@file:JvmName("StreamingLinkKt")

package com.garbeno.abssstations.data.remote.model

import com.google.gson.annotations.SerializedName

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

/**
 * Any non-zero flag, such as 1 or 2, gives true; only 0 gives false.
 */
fun StreamingLink.asDomainModel(radioId: Long): com.garbeno.abssstations.domain.StreamingLink =
    com.garbeno.abssstations.domain.StreamingLink(
        id = this.id,
        url = this.url,
        type = this.type,
        format = this.format,
        isDefault = this.isDefault != 0,
        description = this.description,
        radioId = radioId
    )
