/*
 * Streams HLS URLs through a lazily built SimpleExoPlayer and turns player and media-load
 * callbacks into PlaybackState values. Each state goes to the PlaybackManager singleton and to the
 * optional stateListener. play() builds the player if needed, then startPlayback either prepares a
 * new source or, for an active same URL, pushes a synthetic READY update. Load callbacks from the
 * source arrive through the handler, and player callbacks arrive through onPlayerStateChanged,
 * both feeding the analytics calls. release() drops the player, the listener and the manager
 * state, so a later play() starts over.
 */
package com.garbeno.abssstations.ui.video

import android.content.Context
import android.net.Uri
import android.os.Handler
import com.garbeno.abssstations.AnalyticsManager
import com.garbeno.abssstations.manager.PlaybackManager
import com.garbeno.abssstations.manager.PlaybackState
import com.garbeno.abssstations.utils.DeviceUtils
import com.garbeno.abssstations.utils.Logger
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import java.io.IOException

class VideoPlayback(private val appContext: Context, private val analytics: AnalyticsManager?) : Player.EventListener, MediaSourceEventListener {

  var player: SimpleExoPlayer? = null
    private set
  private var currentUrl: String? = null
  var stateListener : PlaybackStateListener? = null
  /**
   * Bound to the looper of the constructing thread, so media-source callbacks are delivered there,
   * and construction needs a thread that has a Looper.
   */
  private val handler = Handler()
  private val manager: PlaybackManager by lazy { PlaybackManager }

  val url: String?
    get() = currentUrl

  private fun buildSource(uri: Uri): MediaSource {
    val httpDataSourceFactory = DefaultHttpDataSourceFactory(DeviceUtils.getUserAgent(appContext))
    val videoSource = HlsMediaSource.Factory(httpDataSourceFactory).createMediaSource(uri)
    // Registers this object for the onLoad* callbacks below, posted via the handler.
    videoSource.addEventListener(handler, this)
    return videoSource
  }

  private fun initPlayer() {
    // Guarded so repeated play() calls reuse one player until release() clears it.
    if (player == null) {
      player = SimpleExoPlayer.Builder(appContext.applicationContext).build()
      // A new player has no source yet, so the next play() prepares one even for the same URL.
      currentUrl = null

      val audioAttributes = AudioAttributes.Builder().apply { setContentType(C.CONTENT_TYPE_MOVIE) }.build()
      // The true flag lets the player handle audio focus itself.
      player?.setAudioAttributes(audioAttributes, true)
      player?.addListener(this)
    }
  }

  /**
   * May be called again on a running player, which then goes through the reuse check in
   * startPlayback.
   */
  fun play(url: String, playWhenReady: Boolean) {
    initPlayer()
    startPlayback(url, playWhenReady)
  }

  fun pause() {
    // Changes only the flag and does nothing when no player exists.
    player?.playWhenReady = false
  }

  private fun startPlayback(newUrl: String, playWhenReady: Boolean) {
    analytics?.logEvent(newUrl)
    analytics?.flush()

    // Set before the check below, so a same-URL call with playWhenReady true always takes the
    // reuse branch; with false it re-prepares unless the player is loading.
    player?.playWhenReady = playWhenReady
    // The loaded source is reused only for the same URL while playWhenReady or isLoading is true; otherwise
    // the URL is parsed and prepared again.
    if (currentUrl == null || currentUrl != newUrl || !(player?.playWhenReady == true || player?.isLoading == true)) {
      currentUrl = newUrl
      val uri = Uri.parse(newUrl)
      val mediaSource = buildSource(uri)
      // Both flags are false, so position and state are not reset.
      player?.prepare(mediaSource, false, false)
    } else {
      // When resuming, force a playback state update
      onPlayerStateChanged(playWhenReady, Player.STATE_READY)
    }


  }

  fun stop() {
    // Same as release, so the stateListener must be set again after a stop.
    release()
  }

  fun release() {
    player?.removeListener(this)
    player?.release()
    player = null
    stateListener = null
    // Only the manager is told here, because the listener was cleared just above.
    manager.setPlaybackState(PlaybackState.IDLE)
  }

  /**
   * Also called directly from startPlayback to push a READY update on resume; READY maps to
   * PLAYING only when playWhenReady is true.
   */
  override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
    val newState = when (state) {
      Player.STATE_BUFFERING -> {
        analytics?.start()
        PlaybackState.LOADING
      }
      Player.STATE_READY -> {
        when {
          // Reads the player's own flag rather than the parameter; in the direct call from
          // startPlayback the two match.
          player?.playWhenReady == true -> {
            analytics?.resume()
            PlaybackState.PLAYING
          }
          else -> {
            analytics?.pause()
            PlaybackState.IDLE
          }
        }
      }
      Player.STATE_IDLE -> {
        analytics?.pause()
        PlaybackState.IDLE
      }
      Player.STATE_ENDED -> {
        analytics?.pause()
        PlaybackState.IDLE
      }
      else -> {
        analytics?.pause()
        PlaybackState.UNKNOWN
      }
    }
    // The manager is updated before the listener, so a listener sees the same state the manager
    // already holds.
    manager.setPlaybackState(newState)
    stateListener?.onStateChanged(playWhenReady, newState)
    Logger.log("VideoPlayback", "changed state to $newState playWhenReady: $playWhenReady")
  }

  override fun onLoadCompleted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
    // Called on every completed chunk load, before the bitrate report.
    analytics?.release()

    if (loadEventInfo != null) {
      try {
        // Whole-number division; a zero duration throws and the report is skipped
        val bitrate: Int = (loadEventInfo.bytesLoaded * 1000 / loadEventInfo.loadDurationMs).toInt()
        // For example, 6000 * 1000 / 2500 = 2400 bytes a second is reported.
        analytics?.setLevel(bitrate)
        Logger.d("VideoPlayback", "onLoadCompleted bitrate: $bitrate")
      } catch (e: Exception) {
      }
    }

  }

  override fun onLoadingChanged(isLoading: Boolean) {
    super.onLoadingChanged(isLoading)
    // Only the start of loading is reported; its end does nothing here.
    if (isLoading) {
      analytics?.stop()
      Logger.d("VideoPlayback", "onLoadingChanged. loading()")
    }
  }

  override fun onLoadCanceled(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
    // Runs for every cancelled load, whether or not an error follows.
    analytics?.release()
    Logger.d("VideoPlayback", "onLoadCanceled. StopBuffering()")
    // UNKNOWN is pushed only while playerError is non-null, always with playWhenReady true.
    if (this.player?.playerError != null) {
      val newState = PlaybackState.UNKNOWN
      manager.setPlaybackState(newState)
      stateListener?.onStateChanged(true, newState)
    }
  }

  override fun onLoadError(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
    // Only logs, so no state change is pushed from a load error here.
    Logger.d("VideoPlayback", "onLoadError")
  }

  override fun onLoadStarted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
    // BUFFERING in onPlayerStateChanged also calls start, so one buffering period may start
    // analytics twice.
    analytics?.start()
    Logger.d("VideoPlayback", "onLoadStarted. buffering()")
  }

  /**
   * Format changes are ignored.
   */
  override fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, mediaLoadData: MediaLoadData) {

  }
}
