/*
 * Robolectric tests of VideoActivity and VideoPlayback. The first test follows a station's VIDEO
 * tab through playback, rotation, stop, play and back. The second checks the screen without a url,
 * and the third checks how ExoPlayer states map to PlaybackState. setUp registers an MP3 decoder
 * with Robolectric's codec shadows, so that ExoPlayer can decode the HLS segments the local server
 * returns. The first test records PlaybackManager's states with an observer it adds with
 * observeForever and removes at its end.
 */
package com.garbeno.abssstations.ui.video

import android.app.Activity
import android.media.MediaFormat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.garbeno.abssstations.AppTestSupport
import com.garbeno.abssstations.AppTestSupport.waitFor
import com.garbeno.abssstations.ServiceLocator
import com.garbeno.abssstations.manager.PlaybackManager
import com.garbeno.abssstations.manager.PlaybackState
import com.garbeno.abssstations.ui.home.HomeFragment
import com.garbeno.abssstations.ui.main.MainActivity
import com.garbeno.abssstations.ui.main.MainViewModel
import com.garbeno.abssstations.ui.video.widget.VideoPlayerView
import com.garbeno.positivalux.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/** The VIDEO tab of station 7 opens VideoActivity, which plays the station's HLS link. */
@RunWith(RobolectricTestRunner::class)
class VideoTest {

    @Before
    fun setUp() {
        AppTestSupport.reset()
        // The stand-in server's HLS segments are MP3; Robolectric has no decoder, so a silent one is registered.
        MediaCodecUtil.clearDecoderInfoCache()
        // MPEG audio at 44100 Hz with 2 channels is the format the codec below declares it
        // handles.
        val mp3 = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_MPEG, 44100, 2)
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("fake.mp3").setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(mp3).build()).build())
        // The two sizes are the input and output buffer capacities, and the lambda moves each
        // output buffer's position to its limit, so every buffer is reported full without being
        // written.
        ShadowMediaCodec.addDecoder("fake.mp3", ShadowMediaCodec.CodecConfig(4096, 4608) { _, out -> out.position(out.limit()) })
    }

    @Test
    fun videoTabPlaysTheHlsLink_keepsItOnRotation_stopAndPlayAgain_backReturnsOk() {
        val main = AppTestSupport.startApp() as MainActivity
        val tabs = main.findViewById<ViewGroup>(R.id.arBottomView)
        // Switching to station 7 changes slot 1's label, and the wait ends once that label reads
        // as the video tab.
        ViewModelProvider(main).get(MainViewModel::class.java).setCurrentRadio(7)
        waitFor { (tabs.getChildAt(1) as? TextView)?.text == "Vídeo" }
        tabs.getChildAt(1).performClick()
        // The click must start VideoActivity for result with request code 234; its intent is kept
        // to build VideoActivity and to answer main at the end.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(234, started.requestCode)

        val states = mutableListOf<PlaybackState>()
        val record = Observer<PlaybackState> { states += it }
        // Registered before VideoActivity is built so that LOADING is not missed; observeForever
        // has no lifecycle owner, hence the removeObserver at the end.
        PlaybackManager.playbackState.observeForever(record)
        val controller = Robolectric.buildActivity(VideoActivity::class.java, started.intent).setup()
        var view = controller.get().findViewById<VideoPlayerView>(R.id.videoPlayerView)
        val player = ServiceLocator.getVideoPlayback()
        // The expected url is the server's media path for station 7, derived from baseUrl so the
        // port does not matter.
        assertEquals(AppTestSupport.server.baseUrl.replace("/v1/", "/media/video7.m3u8"), player.url)
        waitFor { view.state == PlaybackState.PLAYING }
        // IDLE values from before loading are dropped, and after them exactly LOADING and then
        // PLAYING must appear, with no repeat.
        assertEquals(listOf(PlaybackState.LOADING, PlaybackState.PLAYING), states.dropWhile { it == PlaybackState.IDLE })
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.stop).visibility)

        // A rotation keeps the stream, and the old screen's bar hiding ends with it.
        val stream = player.player
        val old = controller.get()
        controller.recreate()
        // assertSame shows that recreate() kept the same player object instead of building a new
        // one for the new activity.
        assertSame(stream, player.player)
        val video = controller.get()
        view = video.findViewById(R.id.videoPlayerView)
        assertEquals(PlaybackState.PLAYING, view.state)
        old.window.decorView.systemUiVisibility = 0
        // idleFor runs main-looper tasks due within two seconds, so a hide still pending on the
        // old activity would set its flags again, and 0 afterwards shows that none ran.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertEquals(0, old.window.decorView.systemUiVisibility)

        view.findViewById<View>(R.id.stop).performClick()
        // Stop must take effect at once: the state is IDLE and the player reference is null
        // without any wait.
        assertEquals(PlaybackState.IDLE, view.state)
        assertNull(player.player)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.play).visibility)

        view.findViewById<View>(R.id.play).performClick()
        // Play must build a new player, so the wait reads player.player again and checks both the
        // view's state and ExoPlayer's STATE_READY.
        waitFor { view.state == PlaybackState.PLAYING && player.player!!.playbackState == Player.STATE_READY }

        video.onBackPressed()
        assertTrue(video.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(video).resultCode)
        // Robolectric does not deliver results between activities by itself, so VideoActivity's
        // result code is handed to main by hand.
        shadowOf(main).receiveResult(started.intent, shadowOf(video).resultCode, null)
        waitFor { main.supportFragmentManager.findFragmentById(R.id.frame_container) is HomeFragment }
        PlaybackManager.playbackState.removeObserver(record)
    }

    @Test
    fun withoutUrlTheContainerStaysEmpty() {
        val video = Robolectric.buildActivity(VideoActivity::class.java).setup().get()
        // Built without an intent there is no url, and the container must have no children.
        assertEquals(0, video.findViewById<ViewGroup>(R.id.frame_container).childCount)
    }

    @Test
    fun playerStatesMapToPlaybackStates() {
        val playback = VideoPlayback(RuntimeEnvironment.getApplication(), null)
        val heard = mutableListOf<PlaybackState>()
        playback.stateListener = object : PlaybackStateListener {
            override fun onStateChanged(playWhenReady: Boolean, state: PlaybackState) { heard += state }
        }
        // With no player started, READY is not playing.
        listOf(Player.STATE_BUFFERING, Player.STATE_READY, Player.STATE_IDLE, Player.STATE_ENDED, 0)
            .forEach { playback.onPlayerStateChanged(true, it) }
        // Trace: BUFFERING gives LOADING; READY gives IDLE because no player was started; IDLE and
        // ENDED give IDLE; 0, which matches none of ExoPlayer's states, gives UNKNOWN.
        assertEquals(listOf(PlaybackState.LOADING, PlaybackState.IDLE, PlaybackState.IDLE, PlaybackState.IDLE,
            PlaybackState.UNKNOWN), heard)
        // The test expects the last mapped state to reach PlaybackManager as well, so its value
        // after the loop is UNKNOWN.
        assertEquals(PlaybackState.UNKNOWN, PlaybackManager.playbackState.value)
    }
}
