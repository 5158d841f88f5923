/*
 * Holds the state that the playback bars share: a presenter that supplies title, subtitle and
 * image, a click listener, and the current PlaybackState. Each value is stored by an open setter,
 * and subclasses override these setters to refresh their views after calling super. When no
 * presenter is set, or it yields null, the title and subtitle getters fall back to the app_name
 * and live_indicator strings, then to an empty string. mHandler is bound to the looper of the
 * constructing thread, and subclasses post their delayed work to it.
 */
package com.garbeno.abssstations.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.widget.FrameLayout
import com.garbeno.abssstations.manager.PlaybackState
import com.garbeno.positivalux.R

abstract class PlaybackView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {
    protected val mHandler = Handler()
    protected var mPresenter: Presenter? = null
    protected var mListener: PlaybackListener? = null
    protected var mPlaybackState = PlaybackState.IDLE

    init {
        readAttributes(attrs, 0)
    }

    private fun readAttributes(attrs: AttributeSet, defStyleAttr: Int) {}

    open val presenter: Presenter?
        get() = mPresenter

    open fun setPresenter(presenter: Presenter?) {
        mPresenter = presenter
    }

    fun getSubtitle(): String {
        return mPresenter?.subtitle?:getContext()?.getString(R.string.live_indicator)?:""
    }

    fun getTitle(): String {
        return mPresenter?.title?:getContext()?.getString(R.string.app_name)?:""
    }

    open val listener: PlaybackListener?
        get() = mListener

    open fun setListener(listener: PlaybackListener?) {
        mListener = listener
    }

    open val playbackState: PlaybackState
        get() = mPlaybackState

    open fun setPlaybackState(playbackState: PlaybackState) {
        mPlaybackState = playbackState
    }
}
