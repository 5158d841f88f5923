/*
 * Hosts the station player screen: it inflates the binding, wires the bottom navigation to the
 * presenter, and keeps the nav items, current station and playback UI in step with the view
 * model's LiveData. Playback status arrives as integer codes in a broadcast and is pushed into the
 * shared PlaybackManager. It then comes back through the playbackState observer, which updates the
 * top bar and drives retries. Play clicks stop or start StreamService depending on the current
 * state, and each start picks the station's main or alternative URL by its flag.
 */
package com.garbeno.abssstations.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.garbeno.abssstations.ServiceLocator
import com.garbeno.abssstations.binding.MainBinding
import com.garbeno.abssstations.domain.AppView
import com.garbeno.abssstations.domain.MoreItem
import com.garbeno.abssstations.enumswitch.NavigationHost
import com.garbeno.abssstations.enumswitch.NavigationListener
import com.garbeno.abssstations.enumswitch.NavViewItem
import com.garbeno.abssstations.manager.PlaybackManager
import com.garbeno.abssstations.manager.PlaybackNotifier
import com.garbeno.abssstations.manager.PlaybackState
import com.garbeno.abssstations.service.StreamService
import com.garbeno.abssstations.ui.home.PageFragment
import com.garbeno.abssstations.utils.AppConfig
import com.garbeno.abssstations.utils.DialogUtils
import com.garbeno.abssstations.utils.Logger
import com.garbeno.abssstations.utils.NetworkUtils
import com.garbeno.abssstations.view.PlaybackListener
import com.garbeno.positivalux.R

class MainActivity : BaseNavigationActivity(), PlaybackListener, NavigationHost {
    private lateinit var binding: MainBinding
    private lateinit var viewModel: MainViewModel
    private val playbackManager: PlaybackManager = ServiceLocator.getManager()
    /**
     * Maps the integer "key_playback" extra to a PlaybackState; a missing extra reads as -1 and,
     * like any code outside 0 to 3, is ignored.
     */
    private val playbackReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when(intent.getIntExtra("key_playback", -1)) {
                0 -> playbackManager.setPlaybackState(PlaybackState.IDLE)
                1 -> playbackManager.setPlaybackState(PlaybackState.LOADING)
                2 -> playbackManager.setPlaybackState(PlaybackState.PLAYING)
                3 -> playbackManager.setPlaybackState(PlaybackState.UNKNOWN)
            }
        }
    }
    /**
     * Id of the station being played: it is restored from saved state, replaced whenever
     * currentRadioLiveData emits, and used as the key for the station flag.
     */
    private var currentRadioId = AppConfig.defaultRadioId

    private fun initViewModel(currentId: Long) {
        // The factory and its start id only matter when the view model is first created; on
        // recreation the provider returns the existing instance.
        viewModel = ViewModelProvider(this, MainViewModel.ViewModelFactory(currentId, ServiceLocator)).get(MainViewModel::class.java)
    }

    private fun handleMoreItem(item: MoreItem) {
        presenter.onMoreItemClicked(item)
    }

    private fun updatePlaybackState(state: PlaybackState) {
        binding.topBarView.setPlaybackState(state)
        // On failure retry once with the station flagged; a second failure clears the flag and shows an error
        when(state) {
            // An unflagged station waits 350 ms, is flagged, and then gets onPlayClick(false).
            // With the state still UNKNOWN, that call goes straight to startStream, which now
            // picks alternativeUrl. If that attempt also reports UNKNOWN, the else branch runs.
            PlaybackState.UNKNOWN -> if(!playbackManager.isStationFlagged(currentRadioId)) Handler().postDelayed({
                playbackManager.setStationFlag(currentRadioId, true)
                onPlayClick(false) }, 350) else {
                playbackManager.setStationFlag(currentRadioId, false)
                DialogUtils.showMessageDialog(this, "", getString(R.string.something_went_wrong_string), getString(android.R.string.yes), true, null)
            }
            else -> { }
        }
    }

    private fun updateNavItems(list: List<AppView>?) {
        val arr: ArrayList<NavViewItem> = arrayListOf()
        list?.let {
            // A null title becomes an empty label, and a null list still resets the nav view to an
            // empty list.
            for (it in list) arr.add(NavViewItem(it.id, it.title ?: ""))
        }
        getNavView()?.setNavItems(arr)
        // Re-applies the presenter's current selection after the items are replaced.
        getNavView()?.onNavItemSelected(presenter.selectedIndex, false)
    }

    private fun startStream() {
        // Without a network it only shows the check-internet dialog and leaves the service
        // untouched.
        if(!NetworkUtils.isNetworkAvailable(applicationContext)) {
            DialogUtils.showMessageDialog(this, "", languageManager.getCheckInternetMessage(), getString(android.R.string.yes), true, null)
            return
        }
        playbackManager.currentStation?.let {
            // A flagged station streams from alternativeUrl. If the chosen URL is null, or no
            // station is current, nothing starts.
            val url = if (playbackManager.isStationFlagged(it.id)) it.alternativeUrl else it.url
            url?.let { StreamService.start(this, it) }
        }
    }

    override fun bindNavigation() {
        super.bindNavigation()
        presenter.listener = getNavView()
        binding.arBottomView.setListener(presenter)
    }
    override fun getNavView() : NavigationListener? = binding.arBottomView

    override fun onPlayClick(resume: Boolean) {
        // A null state counts as IDLE, so a click before any broadcast starts the stream.
        val state: PlaybackState = playbackManager.playbackState.value ?: PlaybackState.IDLE
        when(state) {
            PlaybackState.PLAYING, PlaybackState.LOADING -> {
                StreamService.stop(this)
                // With resume true, the stream starts again 300 ms after the stop; with resume
                // false, the click only stops playback.
                if(resume) Handler().postDelayed( { startStream() }, 300)
            }
            PlaybackState.IDLE, PlaybackState.UNKNOWN -> { startStream() }
            else -> { }
        }
    }

    override fun onFragmentShown(fragment: Fragment) {
        // Only PageFragment may rotate with the sensor; every other fragment is locked to
        // portrait.
        requestedOrientation = if(fragment is PageFragment) ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request code 234 reselects item 0, whatever the result code.
        if (requestCode == 234) presenter.selectItem(0, true)
    }

    override fun onExternalIntent(intent: Intent) { }

    override fun onVideoUrl(url: String) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, layoutResource)
        binding.lifecycleOwner = this
        PlaybackNotifier.createNotificationChannel(applicationContext)
        registerReceiver(playbackReceiver, IntentFilter("com.garbeno.abssstations.UPDATES_POSITIVA_PT_LUX"))
        bindNavigation()
        presenter.host = this
        // A fresh launch shows home; on recreation the saved station id and fragment index are
        // restored before the view model is built with that id.
        if (savedInstanceState == null) {
            presenter.showHome()
        } else {
            currentRadioId = savedInstanceState.getLong("current_radio_id", AppConfig.defaultRadioId)
            presenter.selectedIndex = savedInstanceState.getInt("current_frag_index", 0)
        }
        initViewModel(currentRadioId)
        binding.setViewModel(viewModel)
        binding.setListener(this)
        // Applies the current value at once so the nav items exist before the observer's first
        // delivery.
        val list: List<AppView>? = viewModel.chaptersLiveData.value
        presenter.setItems(list)
        updateNavItems(list)
        viewModel.chaptersLiveData.observe(this, {
            presenter.setItems(it)
            updateNavItems(it)
        })
        viewModel.selectedItems.observe(this, { item -> handleMoreItem(item) })
        // Switching station stops any running stream and sets the language to the station's.
        viewModel.currentRadioLiveData.observe(this, { radio ->
            currentRadioId = radio.id
            StreamService.stop(this)
            languageManager.setLanguage(radio.language)
        })
        // A true request replays playback through onPlayClick(true) after 400 ms and then calls
        // cancelFullscreen.
        viewModel.fullscreenRequests.observe(this, { fullscreen -> if(fullscreen) Handler().postDelayed({
            onPlayClick(true)
            viewModel.cancelFullscreen()
        }, 400) })
        playbackManager.playbackState.observe(this, { state ->
            updatePlaybackState(state)
        })
    }

    override fun onMenuClick() { }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d("MainActivity - onDestroy")
        // Pairs with the registration in onCreate.
        unregisterReceiver(playbackReceiver)
        StreamService.stop(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read in onCreate.
        outState.putLong("current_radio_id", currentRadioId)
        outState.putInt("current_frag_index", presenter.selectedIndex)
    }
}
