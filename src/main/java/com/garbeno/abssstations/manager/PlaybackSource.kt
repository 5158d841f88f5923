package com.garbeno.abssstations.manager

/**
 *  Possible sources of playback streams
 */
enum class PlaybackSource {
    /**
     * PlaybackManager.source starts as LOCAL until a caller changes it.
     */
    LOCAL, REMOTE
}
