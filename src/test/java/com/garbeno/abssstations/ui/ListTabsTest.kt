/*
 * Starts the app on MainActivity and drives the bottom bar arBottomView. Tabs are taken by
 * position: 3 opens the stations list and 4 opens the more list. The chosen tab's fragment fills
 * frame_container, and its root view is the RecyclerView that is read. RecyclerView binds only the
 * rows it lays out, so row scrolls to a position and waits for its holder. texts reads every row's
 * TextView this way, in order. Intents fired by taps come from the activity's queue of started
 * activities.
 */
package com.garbeno.abssstations.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garbeno.abssstations.AppTestSupport
import com.garbeno.abssstations.AppTestSupport.startApp
import com.garbeno.abssstations.AppTestSupport.waitFor
import com.garbeno.abssstations.manager.PlaybackManager
import com.garbeno.abssstations.ui.contact.InfoFragment
import com.garbeno.abssstations.ui.main.MainActivity
import com.garbeno.abssstations.ui.more.MoreFragment
import com.garbeno.abssstations.ui.stations.StationsFragment
import com.garbeno.abssstations.view.TopBarView
import com.garbeno.positivalux.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The stations and more tabs of station 6, and the info page opened from more; the bar holds
 * home, web, message, stations and more.
 */
@RunWith(RobolectricTestRunner::class)
class ListTabsTest {
    private lateinit var activity: MainActivity
    private val tabs get() = activity.requireViewById<ViewGroup>(R.id.arBottomView)
    private val shown get() = activity.supportFragmentManager.findFragmentById(R.id.frame_container)
    /**
     * The cast holds only while the shown fragment's root view is itself a RecyclerView.
     */
    private val list get() = shown!!.requireView() as RecyclerView
    /**
     * This is station 6's page under the test server, made the same way as in PagesTest.
     */
    private val page get() = AppTestSupport.server.baseUrl.replace("/v1/", "/page6.html")

    @Before
    fun setUp() {
        AppTestSupport.reset()
        activity = startApp() as MainActivity
        // Five tabs appear only once the station data has loaded.
        waitFor { tabs.childCount == 5 }
    }

    /** Opens the tab and waits for its list to hold [count] rows. */
    private fun openTab(index: Int, count: Int) {
        tabs.getChildAt(index).performClick()
        // The list fills after the fragment's view exists, so the wait is on both the view and the
        // row count.
        waitFor { shown?.view != null && list.adapter?.itemCount == count }
    }

    private fun row(position: Int): View {
        list.scrollToPosition(position)
        // The holder exists only after the scroll has laid the row out.
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun texts() =
        (0 until list.adapter!!.itemCount).map { (row(it) as TextView).text.toString() }

    @Test
    fun stationsTab_listsEveryStationByName_aTapMakesItCurrent() {
        openTab(3, 2)
        assertTrue(shown is StationsFragment)
        assertEquals(listOf("Positiva Lux", "Positiva Sol"), texts())

        // Tapping the second row selects station 7. The bar, the root background and the top bar's
        // logo then all follow the new station.
        row(1).performClick()
        waitFor { PlaybackManager.currentStation?.id == 7L }
        waitFor { (tabs.getChildAt(1) as TextView).text == "Vídeo" }
        // The first child of the content frame is the activity's own root layout, whose background
        // carries the station colour.
        val root = activity.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        assertEquals(Color.parseColor("#2E7D32"), (root.background as ColorDrawable).color)
        val logo = activity.requireViewById<TopBarView>(R.id.topBarView).presenter!!.image!!.url!!
        assertTrue(logo.contains("logo7"))
    }

    @Test
    fun infoTab_showsTextImageAndContacts_aTapOnAContactFiresItsIntent() {
        openTab(4, 4)
        row(3).performClick() // the "Info" more item
        // The info page has five rows: the text, the image and three contacts.
        waitFor { shown is InfoFragment && shown?.view != null && list.adapter?.itemCount == 5 }

        val text = (row(0) as TextView).text.toString().trim()
        assertEquals("Positiva Lux plays music and news all day.", text)
        assertTrue((row(1) as ViewGroup).getChildAt(0) is ImageView)
        val contacts = listOf(
            Intent.ACTION_SENDTO to "mailto:studio6@radios.example",
            Intent.ACTION_DIAL to "tel:+351210000000",
            Intent.ACTION_VIEW to page)
        contacts.forEachIndexed { i, (action, uri) ->
            row(2 + i).performClick()
            // nextStartedActivity removes the intent from the queue, so each tap's intent is
            // checked on its own.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(action, intent.action)
            assertEquals(uri, intent.dataString)
        }
    }

    @Test
    fun moreTab_listsTheItems_aTapNavigatesByItsDestination() {
        openTab(4, 4)
        assertTrue(shown is MoreFragment)
        assertEquals(listOf("Site", "Facebook", "Web", "Info"), texts())

        row(0).performClick() // EXTERNAL_WEB
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The "Site" item opens station 6's page as an ACTION_VIEW intent.
        assertEquals(page, intent.dataString)
    }
}
