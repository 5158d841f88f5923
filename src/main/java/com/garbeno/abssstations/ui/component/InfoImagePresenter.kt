/*
 * Row model pairing a station id with a colour and a downloadable image; itemId returns that id.
 */
package com.garbeno.abssstations.ui.component

import com.garbeno.abssstations.base.Identifiable
import com.garbeno.abssstations.utils.DownloadableImage

/**
 * The station's image on its colour (item_info_image).
 */
data class InfoImagePresenter(val id: Long, val color: Int, val image: DownloadableImage) :
    Identifiable {
    override fun itemId(): Long = id
}
