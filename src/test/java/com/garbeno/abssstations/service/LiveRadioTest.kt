/*
 * Tests the top bar's play button through StreamService. Robolectric does not run started
 * services, so runService does it: it drops a service that stopped itself, builds one on the first
 * command and passes every queued start intent to onStartCommand. setUp starts the app, waits for
 * a current station and clears earlier service starts. It then listens for the status broadcasts,
 * whose "key_playback" values land in statuses, and records each PlaybackState with the button's
 * image. idle, tapPlay and startPlaying advance the main looper's clock and run the service after
 * each step, so delayed retries, timeouts and stops happen on a test-controlled timeline.
 */
package com.garbeno.abssstations.service

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.AudioTrack
import android.net.ConnectivityManager
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.Observer
import com.garbeno.abssstations.AppTestSupport
import com.garbeno.abssstations.AppTestSupport.server
import com.garbeno.abssstations.AppTestSupport.waitFor
import com.garbeno.abssstations.ViewIds
import com.garbeno.abssstations.manager.PlaybackManager
import com.garbeno.abssstations.manager.PlaybackState
import com.garbeno.abssstations.ui.main.MainActivity
import com.garbeno.positivalux.R
import java.time.Duration
import org.junit.After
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.util.ReflectionHelpers

/** Audio output that keeps what it is given (Robolectric's plays it at once), so a stream plays on like a live one. */
@Implements(AudioTrack::class)
class HoldingAudioTrack : ShadowAudioTrack() {
    /**
     * A head position fixed at 0 means the output never reports the written audio as played.
     */
    @Implementation
    override fun getPlaybackHeadPosition(): Int = 0
}

/** The top bar's play button plays the current station's stream through StreamService. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HoldingAudioTrack::class])
class LiveRadioTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private lateinit var main: MainActivity
    private val playButton get() = main.findViewById<ImageButton>(ViewIds.playButton)!!
    /**
     * The controller stays null until the first start command and goes back to null when the
     * service has stopped itself.
     */
    private var service: ServiceController<StreamService>? = null
    /** Stream URLs of the start commands the service received. */
    private val startedUrls = mutableListOf<String>()
    private val statuses = mutableListOf<Int>()
    private val statusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // -1 is recorded when a broadcast carries no "key_playback" extra.
            statuses += intent.getIntExtra("key_playback", -1)
        }
    }
    /** Each top-bar state with the play button's image at that moment. */
    private val topBar = mutableListOf<Pair<PlaybackState, Int>>()
    private val topBarObserver = Observer<PlaybackState> {
        // The shadow's createdFromResId gives the drawable's resource id at the moment of each
        // state change, so the order of button images can be checked.
        topBar += it to shadowOf(playButton.drawable).createdFromResId
    }

    @Before
    fun setUp() {
        AppTestSupport.reset()
        main = AppTestSupport.startApp() as MainActivity
        waitFor { PlaybackManager.currentStation != null }  // the stations load off the main thread
        // Starts already queued are dropped, so runService only handles commands sent after this
        // point.
        shadowOf(app).clearStartedServices()
        app.registerReceiver(statusReceiver, IntentFilter("com.garbeno.abssstations.UPDATES_POSITIVA_PT_LUX"))
        PlaybackManager.playbackState.observeForever(topBarObserver)
    }

    @After
    fun tearDown() {
        PlaybackManager.playbackState.removeObserver(topBarObserver)
        // Destroying the service ensures no running service carries into the next test.
        service?.destroy()
    }

    /** As the system does: ends a service that stopped itself and runs the commands the app sent. */
    private fun runService() {
        // A service that stopped itself is destroyed first, so the next command builds a fresh
        // one, just as the system would create it again.
        if (service != null && shadowOf(service!!.get()).isStoppedBySelf) {
            service!!.destroy()
            service = null
        }
        while (true) {
            // The loop drains the queue, and idling after each command lets it pick up any start
            // that the command's posted work sent.
            val intent = shadowOf(app).nextStartedService ?: break
            intent.getStringExtra("key_url")?.let { startedUrls += it }
            // Only the first command builds a service. Later commands reach the same instance.
            val controller = service ?: Robolectric.buildService(StreamService::class.java, intent).create().also { service = it }
            controller.get().onStartCommand(intent, 0, 1)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun idle(ms: Long) {
        // idleFor moves the looper's clock forward by ms and runs every task due in that time.
        // runService then handles any service starts those tasks made. With 0 it runs only the
        // tasks due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        runService()
    }

    /** Taps play (the button ignores taps for 600 ms after a state change) and runs the service. */
    private fun tapPlay() {
        idle(600)
        playButton.performClick()
        runService()
    }

    private fun startPlaying() {
        // Old values are cleared so the wait below sees only statuses sent after this tap.
        statuses.clear()
        tapPlay()
        // runService runs on every poll because playback can send further service commands while
        // the stream loads.
        waitFor { runService(); statuses.contains(2) }
    }

    /** While playing the title sits above the bar's middle and the subtitle below it, both whole in the bar; idle, the title is centred. */
    private fun assertTitlesFitTheBar(playing: Boolean) {
        val title = main.findViewById<TextView>(ViewIds.titleText)!!
        val subtitle = main.findViewById<TextView>(ViewIds.subtitleText)!!
        val bar = title.parent.parent as View
        // This is the view's vertical centre in the bar's coordinates. For example, a parent top
        // of 0, a top of 10, a translationY of -4 and a height of 20 give 16.
        fun middle(v: View) = (v.parent as View).top + v.top + v.translationY + v.height / 2f
        // The title's upper edge must lie at or below the bar's top, and the subtitle's lower edge
        // at or above the bar's bottom.
        assertTrue(middle(title) - title.height / 2f >= 0 && middle(subtitle) + subtitle.height / 2f <= bar.height)
        if (playing) assertTrue(middle(title) < bar.height / 2f && middle(subtitle) > bar.height / 2f)
        else assertEquals(bar.height / 2f, middle(title), 1f)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // real text heights
    fun playTapPlaysTheStationStream_secondTapStops() {
        val station = PlaybackManager.currentStation!!
        tapPlay()
        // Exactly one command with the station's main URL has reached the service.
        assertEquals(listOf(station.url), startedUrls)
        waitFor { runService(); statuses.contains(2) }
        assertEquals(1, statuses.first())
        // indexOf returns -1 for a missing pair. A missing LOADING entry falls outside 0 until n,
        // and a missing PLAYING entry makes the range empty, so both cases fail the check.
        assertTrue(topBar.indexOf(PlaybackState.LOADING to R.drawable.selector_loadingbutton) in
            0 until topBar.indexOf(PlaybackState.PLAYING to R.drawable.selector_stopbutton))
        // Tasks due within the next 300 ms run before the layout is measured.
        idle(300)
        assertTitlesFitTheBar(playing = true)

        // 412 is the notification id the service posts under while playing.
        val notification = notifications.getNotification(412)
        assertEquals("playing_channel", notification.channelId)
        assertEquals(app.getString(R.string.label_stop), notification.actions[0].title)
        // Robolectric's framework session keeps nothing, so the metadata is read from the compat session.
        val session = ReflectionHelpers.getField<MediaSessionCompat>(service!!.get(), "mediaSession")
        // mImpl and mMetadata are private fields inside the compat session, so reflection reads
        // them. A rename in that library would break this line.
        val metadata = ReflectionHelpers.getField<MediaMetadataCompat>(ReflectionHelpers.getField(session, "mImpl"), "mMetadata")
        assertEquals(station.name, metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        assertEquals(station.id.toString(), metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))

        // The second tap stops playback: the last status is 0, the notification is gone and the
        // service has stopped itself.
        tapPlay()
        assertEquals(0, statuses.last())
        assertNull(notifications.getNotification(412))
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
        // Waiting 600 ms clears the button's ignore window, after which the play image is back.
        idle(600)
        assertEquals(R.drawable.selector_playbutton, shadowOf(playButton.drawable).createdFromResId)
        assertTitlesFitTheBar(playing = false)
    }

    @Test
    fun unplayableStream_retriesTheAlternativeUrl_thenShowsTheError() {
        val station = PlaybackManager.currentStation!!
        // With the server stopped, neither of the station's URLs can be loaded.
        server.stop()
        tapPlay()
        // Six seconds lets the first attempt fail and flag the station.
        idle(6000)
        assertTrue(statuses.contains(3))
        assertTrue(PlaybackManager.isStationFlagged(station.id))
        idle(350)
        // The retry with the alternative URL arrives only after a further 350 ms.
        assertEquals(listOf(station.url, station.alternativeUrl), startedUrls)
        // The error dialog waits until the retry has failed too.
        assertNull(ShadowDialog.getLatestDialog())
        idle(6000)
        assertEquals(app.getString(R.string.something_went_wrong_string),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun noNetwork_showsTheDialogAndStartsNothing() {
        // A null active network makes the tap count as offline.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        tapPlay()
        // No command reached runService, so no service was ever built.
        assertNull(service)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun becomingNoisy_focusLoss_andTheNotificationStopAction_stopTheStream_aStopGivesUpTheFocus() {
        startPlaying()
        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        idle(0)
        assertEquals(0, statuses.last())

        startPlaying()
        // The service's own focus listener is called directly with a permanent loss.
        shadowOf(app.getSystemService(AudioManager::class.java)).lastAudioFocusRequest.listener
            .onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        idle(0)
        assertEquals(0, statuses.last())

        startPlaying()
        // The notification's first action is the stop action, and sending its PendingIntent stops
        // playback.
        notifications.getNotification(412).actions[0].actionIntent.send()
        idle(0)
        assertEquals(0, statuses.last())
        assertNull(notifications.getNotification(412))

        // A stop while ducked gives the focus up, so a later regain calls nothing.
        startPlaying()
        val audio = shadowOf(app.getSystemService(AudioManager::class.java))
        audio.lastAudioFocusRequest.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        tapPlay()
        // The listener handed back on abandon is the same one the service asked for focus with.
        assertSame(audio.lastAudioFocusRequest.listener, audio.lastAbandonedAudioFocusListener)
    }
}
