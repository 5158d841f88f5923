/*
 * Robolectric tests of the main screen's bottom-tab navigation, run on real MainActivity instances
 * launched with the intent that AppTestSupport.launchSplash() returns. Each test starts from
 * AppTestSupport.reset(), and main() records every controller it builds so that tearDown can take
 * each one through pause, stop and destroy. The first test walks tabs, a more item, the video
 * screen's result and a save-and-restore cycle. It reads the results back through the extension
 * helpers on the bar, the fragment container and the content root's background. The second test
 * inflates each data-binding layout in both orientations. The third drives a separate
 * NavigationPresenter with a recording listener and host to fix its selection rules.
 */
package com.garbeno.abssstations.ui.main

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.garbeno.abssstations.AppTestSupport
import com.garbeno.abssstations.binding.TopBarWithMenuBinding
import com.garbeno.abssstations.AppTestSupport.launchSplash
import com.garbeno.abssstations.AppTestSupport.waitFor
import com.garbeno.abssstations.domain.AppView
import com.garbeno.abssstations.domain.Destination
import com.garbeno.abssstations.domain.MoreItem
import com.garbeno.abssstations.enumswitch.NavViewItem
import com.garbeno.abssstations.enumswitch.NavigationHost
import com.garbeno.abssstations.enumswitch.NavigationListener
import com.garbeno.abssstations.enumswitch.NavigationPresenter
import com.garbeno.abssstations.manager.PlaybackManager
import com.garbeno.abssstations.ui.contact.InfoFragment
import com.garbeno.abssstations.ui.home.HomeFragment
import com.garbeno.abssstations.ui.stations.StationsFragment
import com.garbeno.abssstations.ui.video.VideoActivity
import com.garbeno.abssstations.ui.web.WebFragment
import com.garbeno.abssstations.utils.AppConfig
import com.garbeno.abssstations.view.ARBottomView
import com.garbeno.positivalux.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MainNavigationTest {
    private fun MainActivity.bar() = findViewById<ARBottomView>(R.id.arBottomView)
    /**
     * Gives the indexes of the bar's children whose isSelected flag is set, so comparing with
     * listOf(n) also fails when two tabs are lit at once.
     */
    private fun MainActivity.selectedButtons() = (0 until bar().childCount).filter { bar().getChildAt(it).isSelected }
    private fun MainActivity.shown() = supportFragmentManager.findFragmentById(R.id.frame_container)
    /**
     * Reads the colour of the content root's background; the cast throws ClassCastException,
     * failing the test, if that background is not a ColorDrawable.
     */
    private fun MainActivity.rootColor() =
        ((findViewById<ViewGroup>(android.R.id.content).getChildAt(0).background) as ColorDrawable).color

    /**
     * main() fills this list, so a test that builds several activities, as the restore step does,
     * still has each of them torn down.
     */
    private val controllers = mutableListOf<ActivityController<MainActivity>>()
    /**
     * Returns the controller before any lifecycle step, so each caller chooses setup() or
     * setup(state).
     */
    private fun main(intent: Intent) = Robolectric.buildActivity(MainActivity::class.java, intent).also { controllers += it }

    @Before
    fun setUp() = AppTestSupport.reset()

    // Destroyed, so that no activity of this test goes on observing PlaybackManager.
    @After
    fun tearDown() = controllers.forEach { it.pause().stop().destroy() }

    @Test
    fun mainShowsTheStationAndItsTabs_tabsNavigate_stateIsKept() {
        // The same intent is used again for the restored activity below, so both activities start
        // from it.
        val intent = launchSplash()
        val controller = main(intent).setup()
        val activity = controller.get()
        waitFor { activity.bar().childCount == 5 }
        // Labels are compared in slot order, so the slot indexes clicked below (3 for stations, 1
        // for web) match these names.
        assertEquals(listOf("Início", "Web", "Mensagem", "Estações", "Mais"),
            (0 until 5).map { (activity.bar().getChildAt(it) as TextView).text.toString() })
        assertEquals(listOf(0), activity.selectedButtons())
        assertTrue(activity.shown() is HomeFragment)
        assertEquals("Positiva Lux", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(AppConfig.liveLabel, activity.findViewById<TextView>(R.id.tvSubtitle).text.toString())
        // The root background carries the current station's colour, and station 7 gives a
        // different value, which is how the restore step detects that the switch has reached the
        // views.
        assertEquals(Color.parseColor("#1565C0"), activity.rootColor())
        // Each !! turns a missing now-playing value, image or url into a NullPointerException that
        // fails the test, and passing logo as the assert message prints the url when it does not
        // match.
        val logo = ViewModelProvider(activity).get(MainViewModel::class.java).nowPlayingLiveData.value!!.image!!.url!!
        assertTrue(logo, logo.contains("logo6.png"))

        activity.bar().getChildAt(3).performClick()
        waitFor { activity.shown() is StationsFragment }
        // The click moves the selection: afterwards only slot 3 is lit, and slot 0 is no longer
        // selected.
        assertEquals(listOf(3), activity.selectedButtons())

        // A more item naming slot 1 taps that tab.
        activity.presenter.onMoreItemClicked(MoreItem(3, "Web", null, Destination.VIEW_1, null, 2, 6))
        waitFor { activity.shown() is WebFragment }
        assertEquals(listOf(1), activity.selectedButtons())

        // The video screen's result (request 234) brings back the first tab.
        activity.presenter.onMoreItemClicked(MoreItem(9, "Video", null, Destination.VIDEO, "http://radios.example/v.m3u8", 0, 6))
        // nextStartedActivityForResult removes the recorded launch from the shadow's queue, and
        // its intent is used again below to answer that same request.
        val video = shadowOf(activity).nextStartedActivityForResult
        assertEquals(234, video.requestCode)
        // receiveResult delivers RESULT_OK to the activity as if VideoActivity had finished; the
        // test then expects the home fragment and slot 0 to be selected again.
        shadowOf(activity).receiveResult(video.intent, Activity.RESULT_OK, null)
        waitFor { activity.shown() is HomeFragment }
        assertEquals(listOf(0), activity.selectedButtons())

        // Saved state keeps the tab and the radio.
        activity.bar().getChildAt(3).performClick()
        // Station 7 is set through the same MainViewModel the activity uses, and the test waits
        // for the root colour to change before it saves state.
        ViewModelProvider(activity).get(MainViewModel::class.java).setCurrentRadio(7)
        waitFor { activity.rootColor() == Color.parseColor("#2E7D32") }
        // saveInstanceState runs the activity's save path into a fresh Bundle; the station id is
        // stored as a Long under current_radio_id, hence 7L.
        val state = Bundle().also { controller.saveInstanceState(it) }
        assertEquals(7L, state.getLong("current_radio_id"))
        // A new controller from the same intent is set up with the saved Bundle, as when the
        // system recreates the activity, and it must come back on station 7 and tab 3 without any
        // click.
        val restored = main(intent).setup(state).get()
        waitFor { restored.rootColor() == Color.parseColor("#2E7D32") }
        assertEquals(listOf(3), restored.selectedButtons())
        // The presenter's own selectedIndex is checked too, because a lit child in the bar alone
        // does not show what the presenter holds.
        assertEquals(3, restored.presenter.selectedIndex)
    }

    /** A first binding pass before any value is set, as in each layout's first frame, binds defaults. */
    @Test
    fun bindingsBindBeforeTheirValuesAreSet() {
        // The qualifier is added with a leading plus, so each pass inflates the layouts under the
        // portrait or the landscape resources.
        for (qualifiers in listOf("port", "land")) {
            RuntimeEnvironment.setQualifiers("+$qualifiers")
            // The AppTheme wrapper gives the inflater the theme that attributes referenced in
            // these layouts resolve against.
            val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
            for (layout in listOf(R.layout.activity_main, R.layout.activity_side_menu, R.layout.activity_single_main,
                    R.layout.home_bolivia_fragment, R.layout.home_fragment, R.layout.home_single_fragment, R.layout.home_with_video_fragment)) {
                // executePendingBindings right after inflation runs every binding expression while
                // no variable has been set yet, so an expression that fails on unset values fails
                // the test.
                DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, null, false).executePendingBindings()
            }
            // The typed top-bar binding must bind its icon and liveStreamImage fields to the
            // ivIcon and imageLiveStream views in both orientations.
            val topBar = DataBindingUtil.inflate<TopBarWithMenuBinding>(inflater, R.layout.top_bar_with_menu_view, null, false)
            assertEquals(listOf(R.id.ivIcon, R.id.imageLiveStream), listOf(topBar.icon.id, topBar.liveStreamImage.id))
        }
    }

    @Test
    fun presenterRules() {
        // The activity is handed to the presenter, and its shadow records every activity and
        // intent the presenter starts.
        val activity = main(launchSplash()).setup().get()
        val presenter = NavigationPresenter(activity)
        // These lists record, in call order, the listener's selections, the fragments given to the
        // host and the video urls given to the host.
        val selections = mutableListOf<Int>()
        val shown = mutableListOf<Fragment>()
        val videos = mutableListOf<String>()
        presenter.listener = object : NavigationListener {
            override fun setNavItems(navItems: List<NavViewItem>) {}
            override fun onNavItemSelected(index: Int, animate: Boolean) { selections += index }
        }
        presenter.host = object : NavigationHost {
            override fun onExternalIntent(intent: Intent) {}
            override fun onVideoUrl(url: String) { videos += url }
            override fun onFragmentShown(fragment: Fragment) { shown += fragment }
        }
        val fb = "https://www.facebook.com/radios.example"
        // Builds five AppViews, indexed 0 to 4 as HOME, WEB, VIDEO, FACEBOOK and INFO, each with
        // its index as id and a title such as t2.
        presenter.setItems(listOf(Destination.HOME to null, Destination.WEB to "http://radios.example/w",
            Destination.VIDEO to "http://radios.example/v.m3u8", Destination.FACEBOOK to fb, Destination.INFO to null)
            .mapIndexed { i, (dest, url) -> AppView(i.toLong(), "t$i", dest, url, i, 6) })

        // The current index, and indexes out of range, do nothing.
        listOf(0, 5, -1).forEach { presenter.selectItem(it, false) }
        // The list is still empty, which also shows that neither setItems nor reselecting index 0
        // handed a fragment to this host.
        assertTrue(shown.isEmpty())
        // Reselecting runs again only for index 4.
        repeat(2) { presenter.selectItem(1, false) }
        repeat(2) { presenter.selectItem(4, false) }
        // Trace: selecting 1 twice records a WebFragment once, and selecting 4 twice records an
        // InfoFragment each time, giving three entries.
        assertEquals(listOf(WebFragment::class, InfoFragment::class, InfoFragment::class), shown.map { it::class })
        assertEquals(4, presenter.selectedIndex)

        // A VIDEO slot opens VideoActivity and points the listener back at the selected index.
        presenter.selectItem(2, false)
        assertEquals(4, selections.last())
        assertEquals(4, presenter.selectedIndex)
        // With a host set, the url reaches onVideoUrl and VideoActivity is still started on the
        // activity, and both outcomes are asserted.
        assertEquals(VideoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(listOf("http://radios.example/v.m3u8"), videos)

        // External destinations: a normalised ACTION_VIEW; Facebook without its app is the plain link.
        presenter.onMoreItemClicked(MoreItem(1, "Site", null, Destination.EXTERNAL_WEB, "radios.example/x", 0, 6))
        assertEquals(Uri.parse("http://radios.example/x"), shadowOf(activity).nextStartedActivity.data)
        presenter.selectItem(3, false)
        assertEquals(Uri.parse(fb), shadowOf(activity).nextStartedActivity.data)
        // External slots, like the video slot, leave selectedIndex at 4.
        assertEquals(4, presenter.selectedIndex)

        // Without a host, a video slot still opens one VideoActivity, not the station's too.
        waitFor { PlaybackManager.currentStation != null }
        presenter.host = null
        presenter.selectItem(2, false)
        assertEquals(VideoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Each read of nextStartedActivity removes the intent it returns, so null here means this
        // selection started exactly one activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
