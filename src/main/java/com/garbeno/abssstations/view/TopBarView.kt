/*
 * Top playback bar that inflates a start-aligned or end-aligned layout chosen by attribute, and
 * redraws itself whenever its presenter or PlaybackState changes. setPresenter fills the title,
 * subtitle and station icon. setPlaybackState first resets the button animation, the VU meter and
 * the button's enabled flag, then sets the button image and starts whatever the new state needs:
 * the loading spin, the VU loop, the title slide or the chronometer. The VU loop is a runnable on
 * vuHandler that re-posts itself every 70 ms until a state change or a detach clears it. Play taps
 * go to the PlaybackListener, and the button stays disabled for 600 ms after each state change.
 */
package com.garbeno.abssstations.view

import android.animation.Animator
import android.content.Context
import android.os.Handler
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Chronometer
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.garbeno.abssstations.AttributeIds
import com.garbeno.abssstations.ViewIds
import com.garbeno.abssstations.binding.TopBarLeftViewBinding
import com.garbeno.abssstations.binding.TopBarRightViewBinding
import com.garbeno.abssstations.extensions.setDownloadableImage
import com.garbeno.abssstations.manager.PlaybackState
import com.garbeno.abssstations.utils.DownloadableImage
import com.garbeno.positivalux.R

class TopBarView(context: Context, attrs: AttributeSet) : PlaybackView(context, attrs) {
    /**
     * Declared above the init block, so these defaults are set before readAttributes overwrites
     * them; START matches attribute value 0.
     */
    private var position = Position.START
    private var useChronometer = false
    private val vuHandler = Handler()
    /**
     * Serves both as the period of the VU loop and as the delay before its first tick after
     * PLAYING.
     */
    private val delayMillis = 70L
    private val vuUpdater: Runnable = VuUpdater(this)

    init {
        // Runs after PlaybackView's init, which calls its own private, separate readAttributes;
        // private functions are not overridden, so this call is the one that inflates the layout.
        readAttributes(attrs, 0)
    }

    /**
     * Self-rescheduling runnable that keeps ticking until setVuMeterActive(false) or a detach clears
     * vuHandler's queue.
     */
    private class VuUpdater internal constructor(view: TopBarView) : Runnable {
        /**
         * Set once from the constructor; run dereferences it with !! and relies on it being
         * non-null.
         */
        private var mView: TopBarView? = null

        init {
            mView = view
        }

        override fun run() {
            // Re-posting before the gauge update keeps the 70 ms cadence even when no VU view is
            // found, since the update is then skipped.
            mView!!.vuHandler.postDelayed(this, mView!!.delayMillis)
            val vuView = mView!!.findViewById<VUView>(ViewIds.vuView)
            vuView?.updateGauge()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A detached bar ends the VU loop; the next PLAYING state starts it again.
        vuHandler.removeCallbacksAndMessages(null)
    }

    override fun setListener(listener: PlaybackListener?) {
        super.setListener(listener)
        if (listener == null) {
            // A null listener removes the click handler rather than leaving one that checks for
            // null.
            findViewById<View>(ViewIds.playButton)!!.setOnClickListener(null)
            return
        }
        // The lambda reads mListener at tap time, so later listener changes take effect without
        // rebinding; the tap always reports false.
        findViewById<View>(ViewIds.playButton)!!.setOnClickListener(View.OnClickListener {
            if (mListener != null) {
                mListener!!.onPlayClick(false)
            }
        })
    }

    override fun setPlaybackState(playbackState: PlaybackState) {
        super.setPlaybackState(playbackState)
        // The base setter stores the state first, so this applies the value just set,
        // synchronously and in the caller's turn.
        applyPlaybackState(mPlaybackState)
    }

    override fun setPresenter(presenter: Presenter?) {
        super.setPresenter(presenter)

        val titleText = findViewById<TextView>(ViewIds.titleText)
        // getTitle falls back to app_name, so a null presenter still shows a title.
        titleText.setText(getTitle())

        val subtitleText = findViewById<TextView>(ViewIds.subtitleText)
        subtitleText.setText(getSubtitle())

        // A null presenter still yields a DownloadableImage built from null and 0, so
        // setDownloadableImage runs in every case.
        val image = presenter?.image ?: DownloadableImage(null, 0)
        val stationImage = findViewById<ImageView>(ViewIds.icon)
        stationImage.setDownloadableImage(image)
    }

    private fun setVuMeterActive(active: Boolean) {
        if (active) {
            // The first gauge update comes 70 ms after PLAYING is applied; applyPlaybackState
            // clears the queue first, so only one loop is ever queued.
            vuHandler.postDelayed(vuUpdater, delayMillis)
            findViewById<VUView>(ViewIds.vuView)!!.visibility = View.VISIBLE
        } else {
            // vuHandler only carries the VU updater, so clearing all of its messages stops that
            // loop.
            vuHandler.removeCallbacksAndMessages(null)
            findViewById<VUView>(ViewIds.vuView)!!.visibility = View.GONE
        }
    }

    private fun applyPlaybackState(playbackState: PlaybackState) {
        // Every state starts from the same baseline, with no spin, no VU loop and the button
        // disabled, so repeated PLAYING calls never stack VU loops.
        cancelPlayAnimation()
        setVuMeterActive(false)
        findViewById<ImageButton>(ViewIds.playButton)!!.isEnabled = false

        when (playbackState) {
            // LOADING leaves the titles wherever the previous state put them; only the button
            // spins.
            PlaybackState.LOADING -> {
                findViewById<ImageButton>(ViewIds.playButton)!!.setImageResource(R.drawable.selector_loadingbutton)
                startLoadingAnimation()
                stopChronometer()
            }
            PlaybackState.PLAYING -> {
                findViewById<ImageButton>(ViewIds.playButton)!!.setImageResource(R.drawable.selector_stopbutton)
                setVuMeterActive(true)
                animateTitles(true)
                startChronometer()
            }
            PlaybackState.IDLE, PlaybackState.UNKNOWN -> {
                findViewById<ImageButton>(ViewIds.playButton)!!.setImageResource(R.drawable.selector_playbutton)
                animateTitles(false)
                stopChronometer()
            }
            else -> {
            }
        }

        // Ignore play clicks for 600 ms to avoid concurrent play requests
        object : Runnable {
            /**
             * Each state change posts its own re-enable, and earlier posts are not removed: after
             * changes at 0 and 400 ms, the button is enabled at 600 ms, only 200 ms after the
             * second change.
             */
            override fun run() {
                findViewById<ImageButton>(ViewIds.playButton)!!.isEnabled = true
            }
        }.also { mHandler.postDelayed(it, 600) }
    }

    /**
     * Example with a 40 px title and a 30 px subtitle: playing slides the title up 20 px and the
     * subtitle down 15 px while fading the subtitle to alpha 1; not playing returns both to
     * translation 0 and fades it to 0. Heights are read at call time, so a bar that is not yet
     * laid out gets 0 offsets.
     */
    private fun animateTitles(playing: Boolean) {
        val textViewHeight = findViewById<TextView>(ViewIds.titleText)!!.height
        // Moves whichever of subtitle or chronometer readAttributes made visible.
        val subtitleOrChronometerHeight = if (useChronometer)
            findViewById<Chronometer>(ViewIds.timeChronometer)!!.height
        else
            findViewById<TextView>(ViewIds.subtitleText)!!.height

        var dyTitle = 0f
        var dyMiddle = 0f
        val middleViewAlpha: Float

        val baseline = 0f

        if (playing) {
            dyTitle = baseline - textViewHeight / 2f
            dyMiddle = baseline + subtitleOrChronometerHeight / 2f
            middleViewAlpha = 1f
        } else {
            middleViewAlpha = 0f
        }

        // A view keeps one ViewPropertyAnimator, so each call replaces the previous listener; when
        // the slide ends, the title text is refreshed from the presenter.
        findViewById<TextView>(ViewIds.titleText)?.animate()?.translationY(dyTitle)?.setDuration(300)?.setInterpolator(AccelerateDecelerateInterpolator())?.setListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                // A null presenter or title leaves the text empty.
                findViewById<TextView>(ViewIds.titleText).text = presenter?.title
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationRepeat(animation: Animator?) {

            }

        })
        if (useChronometer) {
            // This branch sets no end listener, so the chronometer's text is left to the running
            // Chronometer.
            val entranceAnimator = findViewById<Chronometer>(ViewIds.timeChronometer)?.let { ViewCompat.animate(it) }
            entranceAnimator?.alpha(middleViewAlpha)
            entranceAnimator?.translationY(dyMiddle)
            entranceAnimator?.setDuration(300L)
            entranceAnimator?.setInterpolator(AccelerateDecelerateInterpolator())
        } else {
            findViewById<TextView>(ViewIds.subtitleText)?.animate()?.translationY(dyMiddle)?.alpha(middleViewAlpha)?.setDuration(
                300
            )?.setInterpolator(AccelerateDecelerateInterpolator())?.setListener(object : Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    // Refreshes the subtitle from the presenter after the slide; a null value
                    // leaves it empty.
                    findViewById<TextView>(ViewIds.subtitleText).text = presenter?.subtitle
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationRepeat(animation: Animator?) {

                }

            })
        }
    }

    private fun startChronometer() {
        if (!useChronometer) {
            return
        }
        // Resetting the base to now makes each PLAYING state count from zero rather than resume.
        findViewById<Chronometer>(ViewIds.timeChronometer)!!.base = SystemClock.elapsedRealtime()
        findViewById<Chronometer>(ViewIds.timeChronometer)!!.start()
    }

    private fun startLoadingAnimation() {
        val rotation = AnimationUtils.loadAnimation(context, R.anim.refresh_rotate)

        // The infinite repeat keeps the spin going until cancelPlayAnimation runs at the next
        // state change.
        rotation.repeatCount = Animation.INFINITE
        findViewById<ImageButton>(ViewIds.playButton)!!.startAnimation(rotation)
    }

    private fun stopChronometer() {
        if (!useChronometer) {
            return
        }
        findViewById<Chronometer>(ViewIds.timeChronometer)!!.stop()
    }

    private fun cancelPlayAnimation() {
        val playButton = findViewById<ImageButton>(ViewIds.playButton)
        // Only startLoadingAnimation starts an animation on this button, so this cancels the
        // LOADING spin when present.
        if (playButton!!.animation != null) {
            playButton.animation.cancel()
        }
    }

    private fun readAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        val typedArray =
            context.obtainStyledAttributes(attrs, AttributeIds.attributeIds, defStyleAttr, 0)
        // Values come back in the order of AttributeIds.attributeIds: index 0 is the chronometer
        // flag and index 1 is the position, which must be 0 (START) or 1 (END) to index values().
        position = Position.values()[typedArray.getInt(1, 0)]
        useChronometer = typedArray.getBoolean(0, false)
        typedArray.recycle()

        val inflater = LayoutInflater.from(context)
        if (position == Position.START) {
            // With attachToParent true, the layout's children join this FrameLayout; every later
            // findViewById with !! relies on both layouts containing all the ViewIds used here.
            TopBarLeftViewBinding.inflate(inflater, this, true)
        } else {
            TopBarRightViewBinding.inflate(inflater, this, true)
        }

        findViewById<TextView>(ViewIds.titleText)!!.isAllCaps = true
        // The chronometer and subtitle start transparent; animateTitles fades in whichever is
        // visible when playback reaches PLAYING.
        findViewById<Chronometer>(ViewIds.timeChronometer)!!.alpha = 0f
        findViewById<TextView>(ViewIds.subtitleText)!!.alpha = 0f
        findViewById<VUView>(ViewIds.vuView)!!.setMaximalValue(100)

        // Only one of subtitle and chronometer is laid out, and animateTitles reads the same flag
        // to pick the one it moves.
        if (useChronometer) {
            findViewById<TextView>(ViewIds.subtitleText)!!.visibility = View.GONE
            findViewById<Chronometer>(ViewIds.timeChronometer)!!.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(ViewIds.subtitleText)!!.visibility = View.VISIBLE
            findViewById<Chronometer>(ViewIds.timeChronometer)!!.visibility = View.GONE
        }
    }
}
