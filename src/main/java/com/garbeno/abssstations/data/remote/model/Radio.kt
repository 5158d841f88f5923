package com.garbeno.abssstations.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Wire shape of one radio as Gson reads it. Nested lists and the message config may be missing
 * from the payload, so they stay nullable here and are resolved during mapping.
 */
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
