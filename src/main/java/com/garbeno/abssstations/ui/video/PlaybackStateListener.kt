/*
 * Callback that receives each mapped playback state along with the playWhenReady flag.
 */
package com.garbeno.abssstations.ui.video

import com.garbeno.abssstations.manager.PlaybackState

interface PlaybackStateListener {

  fun onStateChanged(playWhenReady: Boolean, state: PlaybackState)

}
