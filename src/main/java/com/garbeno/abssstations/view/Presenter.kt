package com.garbeno.abssstations.view

import com.garbeno.abssstations.utils.DownloadableImage

/**
 * What a playback bar shows: a title, a subtitle and an image.
 */
data class Presenter(
    val title: String?,
    val subtitle: String?,
    val image: DownloadableImage?
)
