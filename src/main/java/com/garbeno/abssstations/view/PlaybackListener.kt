/*
 * Callback contract for play-button and menu taps from the playback bars.
 */
package com.garbeno.abssstations.view

interface PlaybackListener {
    fun onPlayClick(play: Boolean)
    fun onMenuClick()
}
