/*
 * Gson target for an entry in the "more" list, with its conversion to the Room entity. The
 * conversion adds the owning radio's id, which the caller passes in.
 */
package com.garbeno.abssstations.data.remote.model

import com.garbeno.abssstations.domain.DestinationConverter
import com.google.gson.annotations.SerializedName

/**
 * Wire shape of a "more" list entry; dest_type is a Destination name.
 */
data class MoreItem(
    val id: Long,
    val title: String?,
    @SerializedName("icon_url")
    val iconUrl: String?,
    @SerializedName("dest_type")
    val destType: String?,
    @SerializedName("dest_url")
    val destUrl: String?,
    val order: Int
)

/**
 * dest_type is matched by name, ignoring case, so "web" becomes WEB. A missing name, or one that
 * matches no Destination, is stored as null, and the entity then reads it as HOME.
 */
fun MoreItem.asDomainModel(radioId: Long): com.garbeno.abssstations.domain.MoreItem =
    com.garbeno.abssstations.domain.MoreItem(
        id = this.id,
        title = this.title,
        iconUrl = this.iconUrl,
        destType = DestinationConverter().toDestination(this.destType),
        destUrl = this.destUrl,
        order = this.order,
        radioId = radioId
    )
