/*
 * Shows a top bar with a title, a subtitle, a live icon and an optional chronometer, and animates
 * them as the playback state changes. The override of setPlaybackState dispatches to animateLabels
 * and the timer methods. PLAYING slides the title up, moves the live icon down and fades both the
 * icon and the subtitle in, while IDLE or UNKNOWN reverse this. setPresenter copies the
 * presenter's title and subtitle into the labels, and the title is set from the presenter again
 * when each title animation ends. The chronometer runs only after setChronometerEnabled(true).
 */
package com.garbeno.abssstations.view

import android.animation.Animator
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Chronometer
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.garbeno.abssstations.binding.TopBarLabelsBinding
import com.garbeno.abssstations.manager.PlaybackState
import com.garbeno.positivalux.R

class TopBarLabelsView @JvmOverloads
constructor(context: Context, attrs: AttributeSet) : PlaybackView(context, attrs) {
    private lateinit var binding: TopBarLabelsBinding
    // Gates both timer methods and is set only through setChronometerEnabled.
    private var chronometerEnabled = false

    init {
        readAttributes(attrs, 0)
    }

    private fun readAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        // Inflates with this view as the parent and attaches the layout, so later lookups by id
        // resolve inside it.
        binding = TopBarLabelsBinding.inflate(LayoutInflater.from(context), this, true)
        binding.tvTitle.isAllCaps = true
        // The subtitle and live icon start invisible; only a PLAYING state fades them in.
        binding.tvSubtitle.alpha = 0f
        binding.imageLiveStream.alpha = 0f
    }

    private fun animateLabels(show: Boolean) {
        // Heights are read inside a global layout listener so that they are measured values. The
        // animations therefore start on the next layout pass, and the listener removes itself at
        // the end, so it runs once per call.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val titleHeight = findViewById<TextView>(R.id.tvTitle).measuredHeight.toFloat()
                val liveIconHeight = binding.imageLiveStream.measuredHeight.toFloat()

                // A 40px title moves to -20, and a 24px live icon moves to +12.
                val titleFinalYShift = 0f - titleHeight / 2f
                val liveIconFinalYShift = 0f + liveIconHeight / 2f

                val subtitleFinalAlpha: Float

                val titleYShift: Float
                val liveIconYShift: Float

                if (show) {
                    subtitleFinalAlpha = 1f

                    titleYShift = titleFinalYShift
                    liveIconYShift = liveIconFinalYShift
                } else {
                    subtitleFinalAlpha = 0f

                    // Hiding returns both views to their resting position and fades the subtitle
                    // and live icon out.
                    titleYShift = 0f
                    liveIconYShift = 0f
                }

                // Title alpha always animates to 1, so the title stays visible in both directions.
                binding.tvTitle.animate()?.translationY(titleYShift)
                    ?.setDuration(300)
                    ?.alpha(1f)
                    ?.setInterpolator(AccelerateDecelerateInterpolator())
                    ?.setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {}
                        // Once the move finishes, replaces the title text with the presenter's
                        // current title; with no presenter the text becomes null.
                        override fun onAnimationEnd(animation: Animator?) {
                            binding.tvTitle.text = mPresenter?.title
                        }
                        override fun onAnimationCancel(animator: Animator?) {}
                        override fun onAnimationStart(animation: Animator?) {}
                    })

                ViewCompat.animate(binding.imageLiveStream)
                    .alpha(subtitleFinalAlpha)
                    .translationY(liveIconYShift)
                    .setDuration(300)
                    .setInterpolator(AccelerateDecelerateInterpolator())

                binding.tvSubtitle.animate().alpha(subtitleFinalAlpha).setDuration(300)

                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun startTimer() {
        if (!chronometerEnabled) {
            return
        }

        val chronometer = findViewById<Chronometer>(R.id.tvTime)
        // Resetting the base to now makes each PLAYING state count from 00:00 instead of resuming.
        chronometer.base = SystemClock.elapsedRealtime()
        chronometer.start()
    }

    private fun stopTimer() {
        if (!chronometerEnabled) {
            return
        }
        // Stopping only freezes the displayed value, and the next startTimer resets it.
        findViewById<Chronometer>(R.id.tvTime).stop()
    }

    override fun setPresenter(presenter: Presenter?) {
        super.setPresenter(presenter)
        findViewById<TextView>(R.id.tvTitle).text = getTitle()
        findViewById<TextView>(R.id.tvSubtitle).text = getSubtitle()
    }

    fun setChronometerEnabled(enabled: Boolean) {
        // Turning this off hides the chronometer but does not stop one already running, because
        // stopTimer then returns early.
        chronometerEnabled = enabled
        binding.tvTime.visibility = if (chronometerEnabled) View.VISIBLE else View.GONE
    }

    override fun setPlaybackState(state: PlaybackState) {
        super.setPlaybackState(state)

        // States not matched below change nothing here beyond what the superclass does.
        when (state) {

            PlaybackState.IDLE,
            PlaybackState.UNKNOWN -> {
                animateLabels(false)
                stopTimer()
            }

            // LOADING stops the timer but leaves the labels where they are.
            PlaybackState.LOADING -> {
                stopTimer()
            }
            PlaybackState.PLAYING -> {
                animateLabels(true)
                startTimer()
            }
            else -> {}
        }
    }
}
