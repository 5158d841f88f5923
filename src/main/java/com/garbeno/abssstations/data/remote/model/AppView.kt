/*
 * Gson target for a navigation slot, with its mapping to the Room entity. The mapping turns
 * dest_type into a Destination through DestinationConverter and adds the owning radio's id, which
 * the reply does not carry.
 */
package com.garbeno.abssstations.data.remote.model

import com.garbeno.abssstations.domain.DestinationConverter
import com.google.gson.annotations.SerializedName

/**
 * Wire shape of a navigation slot; dest_type is a Destination name.
 */
data class AppView(
    val id: Long,
    val title: String?,
    @SerializedName("dest_type")
    val destType: String?,
    @SerializedName("dest_url")
    val destUrl: String?,
    val order: Int
)

/**
 * An unknown or missing dest_type maps to a null destType.
 */
fun AppView.asDomainModel(radioId: Long): com.garbeno.abssstations.domain.AppView =
    com.garbeno.abssstations.domain.AppView(
        id = this.id,
        title = this.title,
        destType = DestinationConverter().toDestination(this.destType),
        destUrl = this.destUrl,
        order = this.order,
        radioId = radioId
    )
