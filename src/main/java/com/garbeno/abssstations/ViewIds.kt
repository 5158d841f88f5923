/*
 * Collects layout view ids under one object so top-bar and player code read the same constants.
 */
package com.garbeno.abssstations

import com.garbeno.positivalux.R

/**
 * View ids shared by the top-bar layouts and the video player.
 */
object ViewIds {
    val vuView = R.id.vuView
    val playButton = R.id.btnPlay
    val titleText = R.id.tvTitle
    val subtitleText = R.id.tvSubtitle
    val icon = R.id.ivIcon
    val timeChronometer = R.id.tvTime
    val fullscreenButton = R.id.exo_fullscreen
}
