@file:JvmName("StreamingLinkKt")

package com.garbeno.abssstations.data.remote.model

/**
 * Any non-zero flag counts as default, so 1 or 2 maps to true and 0 to false.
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
