/*
 * Callbacks for the video view's play, stop, fullscreen and back buttons.
 */
package com.garbeno.abssstations.ui.video.widget

interface VideoPlayerListener {

  fun onPlayClicked()
  fun onStopClicked()
  fun onFullscreenToggled(isFullscreen: Boolean)
  fun onBackClicked()

}
