/*
 * Playback bar built on a view binding, with a menu tap target. While playing, the title slides up
 * and the icon fades in; taps on the live-stream image and the play button reach the
 * PlaybackListener as menu and play clicks. setPlaybackState stores the state and posts its
 * application to a new Handler, so the views change on a later looper pass rather than inside the
 * caller. Each applied state disables the play button, sets its image, animates the title and
 * icon, starts or stops the optional chronometer, and re-enables the button after 600 ms.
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
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.garbeno.abssstations.AttributeIds
import com.garbeno.abssstations.ViewIds
import com.garbeno.abssstations.binding.TopBarWithMenuBinding
import com.garbeno.abssstations.manager.PlaybackState
import com.garbeno.positivalux.R

class TopBarWithMenuView(context: Context, attrs: AttributeSet) : PlaybackView(context, attrs) {
    private var useChronometer = false
    /**
     * Assigned only in readAttributes during init, so it is set before any setter can run.
     */
    private var binding: TopBarWithMenuBinding? = null

    init {
        readAttributes(attrs, 0)
    }

    override fun setPlaybackState(playbackState: PlaybackState) {
        super.setPlaybackState(playbackState)
        // Handler() binds to the calling thread's looper. The runnable reads mPlaybackState when
        // it runs, so if two states are set before it runs, both posts apply the later one.
        Handler().post(object : Runnable {
            override fun run() {
                applyPlaybackState(mPlaybackState)
            }
        })
    }

    override fun setPresenter(presenter: Presenter?) {
        super.setPresenter(presenter)
        val title= findViewById<TextView>(ViewIds.titleText)
        // Unlike getTitle, a null presenter or title gives an empty title here rather than
        // app_name; the subtitle is not touched.
        title.text= presenter?.title?: ""
    }

    override fun setListener(listener: PlaybackListener?) {
        super.setListener(listener)
        if (listener == null) {
            // Both handlers are cleared together, so neither can fire without a listener.
            binding?.liveStreamImage?.setOnClickListener(null)
            binding?.playButton?.setOnClickListener(null)
            return
        }
        // Taps read mListener at tap time, so later listener changes apply without rebinding; the
        // play tap always reports false.
        binding?.liveStreamImage?.setOnClickListener(View.OnClickListener {
            if (mListener != null) {
                mListener!!.onMenuClick()
            }
        })
        binding?.playButton?.setOnClickListener(View.OnClickListener {
            if (mListener != null) {
                mListener!!.onPlayClick(false)
            }
        })
    }

    private fun applyPlaybackState(playbackState: PlaybackState) {
        // There is no loading spin or VU meter here, so LOADING looks like IDLE apart from the
        // button image.
        binding?.playButton?.isEnabled = false
        when (playbackState) {
            PlaybackState.LOADING -> {
                binding?.playButton?.setImageResource(R.drawable.selector_loadingbutton)
                animateViews(false)
                stopChronometer()
            }
            PlaybackState.PLAYING -> {
                binding?.playButton?.setImageResource(R.drawable.selector_stopbutton)
                animateViews(true)
                startChronometer()
            }
            PlaybackState.IDLE, PlaybackState.UNKNOWN -> {
                binding?.playButton?.setImageResource(R.drawable.selector_playbutton)
                animateViews(false)
                stopChronometer()
            }
            else -> {
            }
        }

        // Ignore play clicks for 600 ms to avoid concurrent play requests
        object : Runnable {
            override fun run() {
                // Earlier re-enables are not removed, so quick successive states re-enable the
                // button 600 ms after the first of them.
                binding?.playButton?.isEnabled = true
            }
        }.also { mHandler.postDelayed(it, 600) }
    }

    /**
     * Offsets are computed for playing and zeroed otherwise. With a 40 px title and a 48 px icon,
     * playing moves the title up 20 px and the icon down 24 px while fading the icon in; not
     * playing returns both to 0 and fades the icon out.
     */
    private fun animateViews(playing: Boolean) {
        val textViewHeight= findViewById<TextView>(ViewIds.titleText).height
        // A missing icon counts as 0 height, so the middle offset is 0.
        val iconHeight = binding?.icon?.height?:0

        val baseline = 0f

        var dyTitle: Float = baseline - textViewHeight / 2f
        var dyMiddle: Float = baseline + iconHeight / 2f
        var middleViewAlpha: Float

        if (!playing) {
            dyTitle = baseline
            dyMiddle = baseline
            middleViewAlpha = 0f
        } else {
            middleViewAlpha = 1f
        }

        // When the slide ends, the title is refreshed from mPresenter; if the presenter or its
        // title is null, the text is left empty.
        binding?.titleText?.animate()?.translationY(dyTitle)?.setDuration(300)?.setInterpolator(AccelerateDecelerateInterpolator())?.setListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                binding?.titleText?.text = mPresenter?.title
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationRepeat(animation: Animator?) {

            }

        })
        // The title is also driven to alpha 1, so it stays visible in every state; only the icon
        // fades.
        binding?.titleText?.let {
            val titleAnimator = ViewCompat.animate(it)
            titleAnimator.translationY(dyTitle)
            titleAnimator.setDuration(300)
            titleAnimator.alpha(1f)
            titleAnimator.setInterpolator(AccelerateDecelerateInterpolator())
        }
        val entranceAnimator = binding?.icon?.let { ViewCompat.animate(it) }
        entranceAnimator?.alpha(middleViewAlpha)
        entranceAnimator?.translationY(dyMiddle)
        entranceAnimator?.setDuration(300)
        entranceAnimator?.setInterpolator(AccelerateDecelerateInterpolator())
    }

    private fun startChronometer() {
        if (!useChronometer) {
            return
        }
        // Resetting the base to now makes each PLAYING state count from zero rather than resume.
        binding?.timeChronometer?.base = SystemClock.elapsedRealtime()
        binding?.timeChronometer?.start()
    }


    private fun stopChronometer() {
        if (!useChronometer) {
            return
        }
        binding?.timeChronometer?.stop()
    }

    private fun readAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        val typedArray =
            context.obtainStyledAttributes(attrs, AttributeIds.attributeIds, defStyleAttr, 0)
        // Only index 0, the chronometer flag, is read, because this bar has a single layout.
        useChronometer = typedArray.getBoolean(0, false)
        typedArray.recycle()

        val inflater = LayoutInflater.from(context)
        // Inflated into this view with attachToParent true; setPresenter's findViewById lookup of
        // the title depends on that.
        binding = TopBarWithMenuBinding.inflate(inflater, this, true)

        binding?.titleText?.isAllCaps = true
        binding?.subtitleText?.alpha = 0f
        // The subtitle and icon start transparent, and animateViews fades in only the icon; this
        // class leaves the chronometer's alpha as the layout sets it.
        binding?.icon?.alpha = 0f
        if (useChronometer) {
            binding?.subtitleText?.visibility = View.GONE
            binding?.timeChronometer?.let { it.isVisible = true }
        } else {
            binding?.subtitleText?.visibility = View.VISIBLE
            binding?.timeChronometer?.visibility = View.GONE
        }
    }
}
