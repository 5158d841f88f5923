package com.garbeno.abssstations.manager

/**
 *  State of playback
 */
enum class PlaybackState {
    /**
     * PlaybackManager starts in IDLE when it is first accessed.
     */
    IDLE, // idle

    LOADING,

    PLAYING,

    UNKNOWN // unknown state
}
