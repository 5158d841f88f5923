/*
 * Keeps one radios repository and one video player, each created on first request from the stored
 * context, and returns the playback manager and config objects as they are.
 */
package com.garbeno.abssstations

import android.content.Context
import com.garbeno.abssstations.data.DefaultRadiosRepository
import com.garbeno.abssstations.data.RadiosRepository
import com.garbeno.abssstations.manager.PlaybackManager
import com.garbeno.abssstations.ui.video.VideoPlayback
import com.garbeno.abssstations.utils.AppConfig

/**
 * Hands out the app's shared services. ARApplication sets the context before anything asks.
 */
object ServiceLocator {
    /**
     * Id of this application at the radios API (GET applications/{appId}).
     */
    private const val APPLICATION_ID = 1L

    /**
     * Reading it before assignment throws UninitializedPropertyAccessException, so it must be set
     * before either lazy getter runs.
     */
    lateinit var context: Context

    private var radiosRepository: RadiosRepository? = null
    private var videoPlayback: VideoPlayback? = null

    @JvmStatic
    fun getManager(): PlaybackManager = PlaybackManager

    fun getUtils(): AppConfig = AppConfig

    /**
     * Synchronized so concurrent first calls build a single repository.
     */
    @Synchronized
    fun getRadiosRepository(): RadiosRepository =
        radiosRepository ?: DefaultRadiosRepository.createRepository(APPLICATION_ID, context).also { radiosRepository = it }

    /**
     * One player for the process, so it can outlive view recreation.
     */
    fun getVideoPlayback(): VideoPlayback =
        videoPlayback ?: VideoPlayback(context, AnalyticsManager.getInstance(context)).also { videoPlayback = it }
}
