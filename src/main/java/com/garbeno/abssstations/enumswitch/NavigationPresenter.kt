/*
 * Turns navigation choices into screen changes. There are two entry points. selectItem takes an
 * index into the AppView list given to setItems, and onMoreItemClicked sends a Destination through
 * handleNavigation. Each destination ends as a fragment swapped into the frame container, a video
 * launch that first stops the radio stream, or an external intent. The listener is told which
 * index to highlight, and the host is told after each action. selectedIndex changes only when
 * selectItem shows a fragment, so video and external picks keep the earlier highlight; setItems
 * must run before any index is accepted.
 */
package com.garbeno.abssstations.enumswitch

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.garbeno.abssstations.NavigationConfig
import com.garbeno.abssstations.domain.AppView
import com.garbeno.abssstations.domain.Destination
import com.garbeno.abssstations.domain.MoreItem
import com.garbeno.abssstations.manager.PlaybackManager
import com.garbeno.abssstations.service.StreamService
import com.garbeno.abssstations.ui.contact.InfoFragment
import com.garbeno.abssstations.ui.email.SendEmailFragment
import com.garbeno.abssstations.ui.more.MoreFragment
import com.garbeno.abssstations.ui.stations.StationsFragment
import com.garbeno.abssstations.ui.video.VideoActivity
import com.garbeno.abssstations.ui.web.WebFragment
import com.garbeno.abssstations.utils.createFacebookIntent
import com.garbeno.abssstations.utils.createViewIntent
import com.garbeno.positivalux.R
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Keeps track of currently selected navigation item and show appropriate fragment
 * according to nav selection.
 */
class NavigationPresenter(private val activity: AppCompatActivity) :
    ItemSelectionListener {

    var listener: NavigationListener? = null
    var host: NavigationHost? = null
    /**
     * Null until setItems runs; while null, selectItem ignores every index and isVideoAt reports
     * false.
     */
    private var navItems: List<AppView>? = null
    /**
     * Index of the item whose fragment is shown; starts at 0 and is updated only in selectItem
     * after a fragment is created.
     */
    var selectedIndex = 0

    /**
     * Tries destinations in a fixed order: VIEW_0 to VIEW_4 as nav indices, then fragment
     * destinations, then a bare VIDEO, then external links. For example, VIEW_2 whose nav item at
     * index 2 is VIDEO plays that url instead of highlighting index 2.
     */
    private fun handleNavigation(destination: Destination, url: String?, animate: Boolean) {

        // show main views first
        viewIndexOf(destination)?.let {
            if (isVideoAt(it)) {
                playVideo(url)
                return
            }

            // Only tells the listener, with animation; no fragment is shown here and selectedIndex
            // is left unchanged.
            listener?.onNavItemSelected(it, true)
            return
        }

        // create a fragment next
        createFragment(destination, url, animate)?.let {
            showFragment(it)
            return
        }

        // possibly unhandled destination
        if (destination == Destination.VIDEO) {
            playVideo(url)
            return
        }

        // launch external urls
        openExternal(destination, url)
    }

    /**
     * A null url, or a destination other than the web, Twitter, YouTube or Facebook kinds, yields
     * no intent, so nothing is launched.
     */
    private fun openExternal(destination: Destination, url: String?) {
        url?.let { nonNullUrl ->
            when (destination) {
                Destination.EXTERNAL_WEB, Destination.TWITTER, Destination.YOUTUBE -> createViewIntent(
                    nonNullUrl
                ) // external
                Destination.FACEBOOK -> createFacebookIntent(
                    activity, nonNullUrl
                )
                else -> null
            }
        }?.let {
            launchIntent(it)
        }
    }

    private fun createFragment(
        dest: Destination, url: String?, animate: Boolean
    ): Fragment? {
        // A null result means the destination is not a fragment, which lets callers fall through
        // to video or external handling.
        return when (dest) {
            // we don't decide what should be the default view
            Destination.HOME -> NavigationConfig.createFragment(true)
            // others
            Destination.WEB -> url?.let { WebFragment.newInstance(it) }
            Destination.MESSAGE -> SendEmailFragment.newInstance()
            Destination.STATIONS -> StationsFragment.newInstance()
            Destination.INFO -> InfoFragment.newInstance()
            Destination.MORE -> MoreFragment.newInstance()
            else -> null
        }
    }

    /**
     * Fixed mapping of VIEW_0..VIEW_4 to 0..4, with no check against the size of navItems.
     */
    private fun viewIndexOf(dest: Destination): Int? {
        return when (dest) {
            Destination.VIEW_0 -> 0
            Destination.VIEW_1 -> 1
            Destination.VIEW_2 -> 2
            Destination.VIEW_3 -> 3
            Destination.VIEW_4 -> 4
            else -> null
        }
    }

    private fun isVideoAt(index: Int): Boolean {
        return navItems?.get(index)?.destination == Destination.VIDEO
    }

    /**
     * The activity starts first, so the host is only notified once startActivity has returned
     * without throwing.
     */
    private fun launchIntent(intent: Intent) {
        activity.startActivity(intent)
        host?.onExternalIntent(intent)
    }

    /**
     * Stream stop errors are recorded to Crashlytics instead of thrown, so the video still starts.
     * A given url wins; otherwise the current station's url is used. If both are null, nothing
     * launches and the host is not notified.
     */
    private fun playVideo(url: String?) {
        // stop radio first
        try {
            StreamService.stop(activity)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // play given url and inform
        url?.let {
            VideoActivity.start(activity, it)
            host?.onVideoUrl(it)
            // Returns so the cached station url is not started as well.
            return
        }

        // play latest cached url and inform
        PlaybackManager.currentStation?.let {
            it.url?.let { streamUrl ->
                VideoActivity.start(activity, streamUrl)
                host?.onVideoUrl(streamUrl)
            }
        }
    }

    private fun showFragment(fragment: Fragment?) {
        // A null fragment is ignored, and the host is not notified.
        fragment ?: return

        val transaction = activity.supportFragmentManager.beginTransaction()
        // Custom animations apply only to operations added after this call, so it must come before
        // replace.
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
        // Replaces whatever fragment currently sits in frame_container.
        transaction.replace(R.id.frame_container, fragment)
        // commit only schedules the transaction, so the host hears of the fragment before it is
        // attached.
        transaction.commit()
        host?.onFragmentShown(fragment)
    }

    override fun onItemSelected(index: Int) {
        selectItem(index, animate = false)
    }

    /**
     * Reselecting the current index is ignored, except for index 4, which always runs again. For
     * example, with selectedIndex 2, selecting 2 returns at once, while selecting 4 twice handles
     * both calls.
     */
    fun selectItem(index: Int, animate: Boolean) {

        // short-circuit
        if (index != 4 && index == selectedIndex) return

        // ensure index is in bound
        val nonNullNavItems = navItems ?: return
        if (index < 0 || index >= nonNullNavItems.size) return

        // if fragment found for index
        val navItem = nonNullNavItems[index]
        val dest: Destination = navItem.destination
        val url = navItem.url
        if (dest == Destination.VIDEO) {
            // Re-sends the previous index so the tapped video item does not stay highlighted.
            listener?.onNavItemSelected(selectedIndex, false)
            playVideo(url)
            return
        }

        // Only a created fragment moves selectedIndex, and it is updated before the listener is
        // called and the transaction starts.
        createFragment(dest, url, animate)?.let { fragment ->
            selectedIndex = index
            listener?.onNavItemSelected(index, false)
            showFragment(fragment)
            return
        }

        // external url, so don't change current index
        listener?.onNavItemSelected(selectedIndex, false)
        openExternal(dest, url)
    }

    fun onMoreItemClicked(moreItem: MoreItem) {
        // More items always navigate without animation.
        handleNavigation(moreItem.destination, moreItem.url, false)
    }

    /**
     * Set NavItems used by [selectItem].
     * */
    fun setItems(items: List<AppView>?) {
        // A null list becomes empty, so every later index fails the bounds check in selectItem.
        navItems = items ?: arrayListOf()
    }

    fun showHome() {
        // Shows the home fragment without touching selectedIndex or calling the listener.
        showFragment(NavigationConfig.createFragment(true))
    }
}
