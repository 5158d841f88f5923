/*
 * Describes a radio station as the remote API's JSON returns it and converts it into the domain
 * Radio. The conversion passes the station's own id down to each contact, streaming link, app view
 * and more item, and to the message config, so every child keeps a link to its parent radio.
 */
@file:JvmName("RadioKt")

package com.garbeno.abssstations.data.remote.model

import com.google.gson.annotations.SerializedName

data class Radio(
    val id: Long,
    val name: String,
    val lang: String,
    val firstColor: String,
    val secondColor: String,
    @SerializedName("iframe1")
    val iframe: String?,
    val info: String?,
    val footer: String?,
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("updated_at")
    val updatedAt: Long,
    @SerializedName("icon_path")
    val iconUrl: String?,
    @SerializedName("wallpaper_path")
    val wallpaperUrl: String?,
    @SerializedName("contacts")
    val contacts: List<RadioContact>?,
    @SerializedName("streaming_links")
    val streamingLinks: List<StreamingLink>?,
    @SerializedName("message_config")
    val messageConfig: MessageConfig?,
    @SerializedName("app_views")
    val appViews: List<AppView>?,
    @SerializedName("more_items")
    val moreItems: List<MoreItem>?
)

fun Radio.asDomainModel() : com.garbeno.abssstations.domain.Radio {

    /**
     * The config is built first because its email fields take the config's own id, while the
     * config takes the radio's id; a missing config stays null.
     */
    val messageConfig = this.messageConfig?.let {
        com.garbeno.abssstations.domain.MessageConfig(
            id = it.id,
            sendUrl = it.sendUrl,
            header = it.header,
            radioId = this.id,
            emailFields = it.emailFields.map { field ->
                field.asDomainModel(it.id)
            }
        )
    }

    /**
     * Missing child lists become empty lists, so domain code gets no null collections; the message
     * config is the only nested object left nullable.
     */
    return com.garbeno.abssstations.domain.Radio(
        id = this.id,
        name = this.name,
        lang = this.lang,
        firstColor = this.firstColor,
        secondColor = this.secondColor,
        iframe = this.iframe,
        info = this.info,
        footer = this.footer,
        createdAt = this.createdAt,
        updatedAt = this.updatedAt,
        iconUrl = this.iconUrl,
        wallpaperUrl = this.wallpaperUrl,
        contacts = this.contacts?.map { it.asDomainModel(this.id) } ?: emptyList(),
        streamingLinks = this.streamingLinks?.map { it.asDomainModel(this.id) } ?: emptyList(),
        messageConfig = messageConfig,
        appViews = this.appViews?.map { it.asDomainModel(this.id) } ?: emptyList(),
        moreItems = this.moreItems?.map { it.asDomainModel(this.id) } ?: emptyList()
    )
}
