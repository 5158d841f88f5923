package com.garbeno.abssstations.manager

import android.util.LongSparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garbeno.abssstations.domain.Radio

/**
 * Track current playing station and any auxiliary playback state in one place.
 * This module acts as a waypoint to share states between different components
 * within the app.
 * */
object PlaybackManager {

    /**
     * Ids never passed to setStationFlag read as false, the same as an explicit false.
     */
    private val stationFlags: LongSparseArray<Boolean> = LongSparseArray()
    var currentStation: Radio? = null
    private val playbackStateData = MutableLiveData<PlaybackState>()
    val playbackState: LiveData<PlaybackState>
        get() = playbackStateData
    var source: PlaybackSource = PlaybackSource.LOCAL

    /**
     * Runs once, on first access to the object, before any caller can set a state.
     */
    init {
        setPlaybackState(PlaybackState.IDLE)
    }

    fun currentStationId(): Long? {
        return currentStation?.id
    }

    fun isStationFlagged(id: Long): Boolean {
        return stationFlags.get(id) ?: false
    }

    fun setStationFlag(id: Long, flag: Boolean) {
        stationFlags.put(id, flag)
    }

    fun setPlaybackState(state: PlaybackState) {
        playbackStateData.value = state
    }

}
