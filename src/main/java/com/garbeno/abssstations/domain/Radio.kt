/*
 * Room row for a station, plus child lists that @Ignore keeps out of the table. Those lists start
 * empty or null until they are set. The read-only properties give other names for the stored
 * columns. url and alternativeUrl pick streams from the attached streaming links, so both return
 * null until those links are set.
 */
package com.garbeno.abssstations.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * A station. The child lists are not columns; the local data source attaches them after a read.
 */
@Entity(tableName = "radios")
data class Radio @JvmOverloads constructor(
    @PrimaryKey val id: Long,
    val name: String,
    val lang: String,
    @ColumnInfo(name = "first_color") val firstColor: String,
    @ColumnInfo(name = "second_color") val secondColor: String,
    val iframe: String?,
    val info: String?,
    val footer: String?,
    @ColumnInfo(name = "created_at") val createdAt: Long,
    @ColumnInfo(name = "updated_at") val updatedAt: Long,
    @ColumnInfo(name = "icon_url") val iconUrl: String?,
    @ColumnInfo(name = "wallpaper_url") val wallpaperUrl: String?,
    @Ignore var contacts: List<RadioContact> = emptyList(),
    @Ignore var streamingLinks: List<StreamingLink> = emptyList(),
    @Ignore var messageConfig: MessageConfig? = null,
    @Ignore var appViews: List<AppView> = emptyList(),
    @Ignore var moreItems: List<MoreItem> = emptyList()
) {
    val language: String get() = lang
    val title: String get() = name
    val color: String get() = firstColor
    val logo: String? get() = iconUrl
    val logoUrl: String? get() = iconUrl
    val icon: String get() = secondColor
    val image: String? get() = wallpaperUrl
    val imageUrl: String? get() = wallpaperUrl
    val pageUrl: String? get() = iframe
    val chapters: List<AppView> get() = appViews

    /**
     * The default audio stream, or the first audio stream when none is marked default.
     */
    val url: String?
        get() = audioLinks.firstOrNull { it.isDefault }?.url ?: audioLinks.firstOrNull()?.url

    /**
     * The first audio stream that is not the default one, or [url] when there is no other.
     */
    val alternativeUrl: String?
        get() = audioLinks.firstOrNull { !it.isDefault }?.url ?: url

    /**
     * Matches type exactly, so "Audio" is left out. Example: links [video default, audio A, audio
     * B default] give url B and alternativeUrl A. With only audio A, marked default, both are A.
     * With no audio links, both are null.
     */
    private val audioLinks: List<StreamingLink> get() = streamingLinks.filter { it.type == "audio" }
}
