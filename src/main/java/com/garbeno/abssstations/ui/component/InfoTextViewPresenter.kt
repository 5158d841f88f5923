/*
 * Row model holding text and a centring flag; itemId returns the given id.
 */
package com.garbeno.abssstations.ui.component

import com.garbeno.abssstations.base.Identifiable

/**
 * The station's info text (info_text_view).
 */
data class InfoTextViewPresenter(val id: Long, val text: String, val centered: Boolean) :
    Identifiable {
    override fun itemId(): Long = id
}
