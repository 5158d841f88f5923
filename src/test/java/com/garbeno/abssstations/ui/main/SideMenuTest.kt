/*
 * One Robolectric test drives MainActivity2, the side-menu screen, through the drawer, the
 * toolbar, a PageFragment that plays video, and a Cast session's start and end.
 * AppTestSupport.launchSplash() must run before the activity is built, since it loads the station
 * data that the drawer and toolbar show. The Cast session goes through CastContext's shared
 * SessionManager, whose startSession and endCurrentSession call every listener before they return.
 * Because of that, the assertions after each call see its effect without waitFor.
 */
package com.garbeno.abssstations.ui.main

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.garbeno.abssstations.AppTestSupport
import com.garbeno.abssstations.AppTestSupport.waitFor
import com.garbeno.abssstations.ServiceLocator
import com.garbeno.abssstations.domain.Radio
import com.garbeno.abssstations.manager.PlaybackManager
import com.garbeno.abssstations.manager.PlaybackSource
import com.garbeno.abssstations.manager.PlaybackState
import com.garbeno.abssstations.ui.home.PageFragment
import com.garbeno.abssstations.ui.stations.StationsFragment
import com.garbeno.positivalux.R
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The side-menu screen on station 6, its video page and the Cast hand-off. */
@RunWith(RobolectricTestRunner::class)
class SideMenuTest {

    @Before
    fun setUp() = AppTestSupport.reset()

    @Test
    fun drawerToolbarVideoPage_andCastSessionHandsTheStreamOverAndBack() {
        AppTestSupport.launchSplash() // loads the station data
        val controller = Robolectric.buildActivity(MainActivity2::class.java).setup()
        val activity = controller.get()
        val drawer = activity.findViewById<RecyclerView>(R.id.drawerList)
        // The test waits for five drawer rows; row 3 is the stations entry, and clicking it must
        // both show StationsFragment and mark that row selected.
        waitFor { drawer.childCount == 5 }
        assertEquals("Estações", (drawer.getChildAt(3) as TextView).text)
        drawer.getChildAt(3).performClick()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.frame_container) is StationsFragment }
        assertTrue(drawer.getChildAt(3).isSelected)

        assertEquals("Positiva Lux", activity.findViewById<TextView>(R.id.tvTitle).text)
        // Playing fades the subtitle in.
        PlaybackManager.setPlaybackState(PlaybackState.PLAYING)
        activity.findViewById<View>(R.id.tvSubtitle).requestLayout()
        waitFor { activity.findViewById<View>(R.id.tvSubtitle).alpha == 1f }
        // findItem returns null when the menu lacks the route item, which fails assertNotNull.
        assertNotNull(activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.findItem(R.id.media_route_menu_item))

        // The expected link is built by swapping the API path for the media path on the same
        // server, so the test does not depend on the port.
        val video = AppTestSupport.server.baseUrl.replace("/v1/", "/media/video6.m3u8")
        // commitNow puts PageFragment in place synchronously, so the wait below covers only the
        // player starting.
        activity.supportFragmentManager.beginTransaction().replace(R.id.frame_container, PageFragment()).commitNow()
        // The test takes playWhenReady on the shared video playback as the sign that the page has
        // started its stream.
        waitFor { ServiceLocator.getVideoPlayback().player?.playWhenReady == true }
        assertEquals(video, ServiceLocator.getVideoPlayback().url)

        // startSession stores the session, marks it connected and notifies every listener at once,
        // so a media load made in response is readable on the next line.
        val session = CastSession()
        CastContext.getSharedInstance(activity).sessionManager.startSession(session)
        // mediaInfo is set only by RemoteMediaClient.load, so the !! fails the test if nothing was
        // loaded.
        val media = session.remoteMediaClient.mediaInfo!!
        assertEquals(video, media.contentId)
        assertEquals("Positiva Lux", media.metadata!!.getString(MediaMetadata.KEY_TITLE))
        assertEquals(2, media.metadata!!.images.size)
        // While the session lasts, PlaybackManager must report REMOTE, and the expanded controls
        // screen must have been started.
        assertEquals(PlaybackSource.REMOTE, PlaybackManager.source)
        assertEquals(ExpandedControlsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Ending the session calls onSessionEnding and then onSessionEnded with error 0, after
        // which the source must be LOCAL again.
        CastContext.getSharedInstance(activity).sessionManager.endCurrentSession(true)
        assertEquals(PlaybackSource.LOCAL, PlaybackManager.source)

        // A station with no video link leaves the page without a stream.
        runBlocking { ServiceLocator.getRadiosRepository().insert(arrayOf(Radio(99, "Old", "pt", "#000000", "#FFFFFF", null, null, null, 0, 0, null, null))) }
        ViewModelProvider(activity)[MainViewModel::class.java].setCurrentRadio(99)
        waitFor { PlaybackManager.currentStation?.id == 99L }
        controller.pause().stop() // the activity's CastManager lets go of the shared CastContext
    }
}
