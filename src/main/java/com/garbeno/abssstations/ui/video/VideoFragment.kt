/*
 * Plays one video URL in a player view through a `VideoPlayback` taken from the `ServiceLocator`.
 * `startsPlaybackOnStart()` decides whether playback starts in `onStart` and is released in
 * `onStop`, or starts in `onResume` and is released in `onPause`. Neither mode releases on a
 * configuration change, so the player outlives rotation, and the new view reattaches it in
 * `onCreateView`. The URL and the autoPlay flag are saved with the instance state. The play and
 * stop buttons reset playback, and state changes reach the view through a listener set on each
 * start.
 */
package com.garbeno.abssstations.ui.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.widget.ImageButton
import com.garbeno.abssstations.ServiceLocator
import com.garbeno.abssstations.ViewIds
import com.garbeno.abssstations.binding.VideoFragmentBinding
import com.garbeno.abssstations.manager.PlaybackState
import com.garbeno.abssstations.ui.BaseFragment
import com.garbeno.abssstations.ui.video.widget.VideoPlayerListener
import com.garbeno.abssstations.utils.startsPlaybackOnStart

class VideoFragment : BaseFragment() {

      /**
       * When this is null, `startPlayback` returns without playing.
       */
      private var videoUrl: String? = null

      /**
       * Passed to `play`. It is set false by a stop and true again by the play button.
       */
      private var autoPlay: Boolean = true

      private var binding: VideoFragmentBinding? = null

      /**
       * Fetched once for each fragment instance, at construction.
       */
      private var videoPlayback: VideoPlayback = ServiceLocator.getVideoPlayback()

      override fun onResume() {
            super.onResume()

            // In this mode playback starts here and is paired with the release in `onPause`.
            if (!startsPlaybackOnStart()) {
                  startPlayback()
            }
      }

      override fun onSaveInstanceState(outState: Bundle) {
            super.onSaveInstanceState(outState)
            outState.apply {
                  putString(KEY_VIDEO_URL, videoUrl)
                  putBoolean(KEY_AUTO_PLAY, autoPlay)
            }
      }

      override fun onStart() {
            super.onStart()

            // The screen stays on while the fragment is started and is allowed to sleep again in
            // `onStop`.
            requireActivity().window.addFlags(FLAG_KEEP_SCREEN_ON)

            if (startsPlaybackOnStart()) {
                  startPlayback()
            }
      }

      override fun onStop() {
            super.onStop()

            requireActivity().window.clearFlags(FLAG_KEEP_SCREEN_ON)

            if (startsPlaybackOnStart()) {
                  // Skipped during rotation so the player keeps running for the recreated
                  // fragment.
                  if (!requireActivity().isChangingConfigurations) {
                        videoPlayback.release()
                  }
            }
      }

      override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            arguments?.let {
                  videoUrl = it.getString(KEY_VIDEO_URL)
                  autoPlay = it.getBoolean(KEY_AUTO_PLAY)
            }

            autoPlay = true

            savedInstanceState?.run {
                  // Saved values replace the argument values. If a key is missing, the value
                  // already read is kept.
                  videoUrl = getString(KEY_VIDEO_URL, videoUrl)
                  autoPlay = getBoolean(KEY_AUTO_PLAY, autoPlay)
            }
      }

      override fun onCreateView(
          inflater: LayoutInflater, container: ViewGroup?,
          savedInstanceState: Bundle?
      ): View {

            binding = VideoFragmentBinding.inflate(inflater, container, false).apply {
                  setListener(object : VideoPlayerListener {
                        override fun onBackClicked() {
                              // Goes through the activity's own back handling instead of just
                              // popping the fragment.
                              requireActivity().onBackPressed()
                        }

                        // Left empty; the fullscreen button is hidden below.
                        override fun onFullscreenToggled(isFullscreen: Boolean) {}

                        override fun onPlayClicked() {
                              // The old stream is stopped and the view set to IDLE first.
                              // `autoPlay` is set true only after the reset, because
                              // `resetPlayback` sets it false.
                              resetPlayback()
                              autoPlay = true
                              startPlayback()
                        }

                        override fun onStopClicked() {
                              resetPlayback()
                        }
                  })
                  videoPlayerView.run {
                        findViewById<ImageButton>(ViewIds.fullscreenButton).visibility = View.INVISIBLE
                  }
            }

            // Attaches whatever player exists, which after a rotation may already be playing.
            binding!!.videoPlayerView.player = videoPlayback.player

            return binding!!.root
      }

      override fun onDestroy() {
            super.onDestroy()
            // Release runs on destroy whatever the start mode, but not across a configuration change.
            if (!requireActivity().isChangingConfigurations) {
                  videoPlayback.release()
            }
      }

      override fun onDestroyView() {
            super.onDestroyView()
            // Detached before the binding is dropped, so the player is not left attached to a
            // destroyed view.
            binding!!.videoPlayerView.player = null
            binding = null
      }

      override fun onPause() {
            super.onPause()
            if (!startsPlaybackOnStart()) {
                  if (!requireActivity().isChangingConfigurations) {
                        videoPlayback.release()
                  }
            }
      }


      private fun resetPlayback() {
            autoPlay = false
            // The view shows IDLE at once, without waiting for a callback from the player.
            binding!!.videoPlayerView.state = PlaybackState.IDLE
            videoPlayback.stop()
      }

      private fun startPlayback() {
            val url = videoUrl ?: return

            // The listener is replaced on every start. A player kept through a rotation may fire it
            // after the view is gone, and then nothing is updated.
            videoPlayback.stateListener = object : PlaybackStateListener {
                  override fun onStateChanged(playWhenReady: Boolean, state: PlaybackState) {
                        binding?.videoPlayerView?.state = state
                  }

            }

            // With `autoPlay` false, playback is not started automatically.
            videoPlayback.play(url, autoPlay)

            // Reattached after play so the view shows whatever videoPlayback.player now returns.
            binding!!.videoPlayerView.player = videoPlayback.player
      }

      companion object {

            private const val KEY_VIDEO_URL = "key_video_url"
            private const val KEY_AUTO_PLAY = "key_auto_play"

            fun newInstance(url: String): VideoFragment {
                  // Every new instance starts with autoPlay true.
                  return VideoFragment().also {
                        it.arguments = Bundle().apply {
                              putString(KEY_VIDEO_URL, url)
                              putBoolean(KEY_AUTO_PLAY, true)
                        }
                  }
            }
      }

}
