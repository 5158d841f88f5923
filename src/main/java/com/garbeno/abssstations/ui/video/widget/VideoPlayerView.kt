/*
 * A FrameLayout that inflates the video player layout and binds its child views. It exposes the
 * embedded PlayerView's player and changes control visibility to match a PlaybackState. Setting
 * listener wires the button clicks, and setting state reruns the visibility update. The view
 * forwards presses to the listener and holds no player itself; the player is assigned from
 * outside.
 */
package com.garbeno.abssstations.ui.video.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.garbeno.abssstations.extensions.gone
import com.garbeno.abssstations.extensions.visible
import com.garbeno.abssstations.extensions.isInLandscape
import com.garbeno.abssstations.extensions.visibleOrInvisible
import com.garbeno.abssstations.manager.PlaybackState
import com.garbeno.positivalux.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

class VideoPlayerView : FrameLayout {

  private var playerView: PlayerView? = null
  private var backButton: ImageView? = null
  private var fullscreenButton: ImageButton? = null
  private var liveIndicator: TextView? = null
  private var playButton: ImageButton? = null
  private var stopButton: ImageButton? = null
  private var progressBar: ProgressBar? = null

  /**
   * Every assignment re-registers all click handlers; the lambdas read listener at click time, so
   * null makes clicks do nothing.
   */
  var listener: VideoPlayerListener? = null
    set(value) {
      field = value
      setupClickListeners()
    }

  /**
   * Stored only in the PlayerView, so reading it returns whatever was last set there.
   */
  var player: Player?
    get() = playerView?.getPlayer()
    set(value) {
      playerView?.setPlayer(value)
    }

  /**
   * The setter does not run for this default, so the views keep their layout visibility until the
   * first assignment.
   */
  var state: PlaybackState = PlaybackState.IDLE
    set(value) {
      field = value
      updateViewsForState()
    }


  /**
   * Only the attribute-set constructor exists, used when inflating from XML, with defStyle fixed
   * at 0.
   */
  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    init(attrs, 0)
  }

  private fun init(attrs: AttributeSet?, defStyle: Int) {
    LayoutInflater.from(context).inflate(R.layout.video_player_view, this, true)
    bindViews()
    // Set from the orientation at construction only; this class never updates it afterwards.
    backButton?.visibleOrInvisible(context.isInLandscape)
  }

  private fun bindViews() {
    playerView = findViewById(R.id.playerView)
    backButton = findViewById(R.id.landscapeBackButton)
    fullscreenButton = findViewById(R.id.exo_fullscreen)
    liveIndicator = findViewById(R.id.live_indicator)
    playButton = findViewById(R.id.play)
    stopButton = findViewById(R.id.stop)
    progressBar = findViewById(R.id.progressBar)

    // Marks the fullscreen button selected when the current configuration is landscape.
    updateFullscreenButton()
  }

  private fun setupClickListeners() {
    playButton?.setOnClickListener { listener?.onPlayClicked() }
    stopButton?.setOnClickListener { listener?.onStopClicked() }
    fullscreenButton?.setOnClickListener { button ->
      button.isSelected = !button.isSelected
      listener?.onFullscreenToggled(button.isSelected)
    }
    backButton?.setOnClickListener { listener?.onBackClicked() }
  }

  private fun updateFullscreenButton() {
    val configuration = context.resources.configuration
    val orientation = configuration.orientation
    fullscreenButton?.isSelected = (orientation == Configuration.ORIENTATION_LANDSCAPE)
  }

  private fun updateViewsForState() {
    // UNKNOWN shows the same controls as IDLE, and only PLAYING also hides the player's
    // controller.
    when (state) {
      PlaybackState.IDLE -> {
        progressBar?.gone()
        liveIndicator?.gone()
        stopButton?.gone()
        playButton?.visible()
      }
      PlaybackState.PLAYING -> {
        playerView?.hideController()
        progressBar?.gone()
        playButton?.gone()
        stopButton?.visible()
        liveIndicator?.visible()
      }
      PlaybackState.LOADING -> {
        progressBar?.visible()
        liveIndicator?.gone()
        stopButton?.gone()
        playButton?.gone()
      }
      PlaybackState.UNKNOWN -> {
        progressBar?.gone()
        liveIndicator?.gone()
        stopButton?.gone()
        playButton?.visible()
      }
    }
  }
}
