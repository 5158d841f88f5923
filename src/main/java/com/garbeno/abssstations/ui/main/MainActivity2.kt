/*
 * Runs the drawer-based main screen: it binds a MainViewModel to the layout and switches playback
 * between the local player and a Cast receiver. onCreate restores the saved station id and
 * fragment index, builds the view model for that station, and fills the drawer from chapter data.
 * It then creates a CastManager, whose session and state listeners load remote media and show the
 * Cast intro overlay. Observers react to station changes by stopping the stream and setting the
 * language, and to playback state. On an UNKNOWN state, a station that is not yet flagged gets
 * flagged and the pages are told playback stopped; an already flagged station is unflagged and an
 * error dialog is shown.
 */
package com.garbeno.abssstations.ui.main

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.garbeno.abssstations.ServiceLocator
import com.garbeno.abssstations.binding.DrawerContentBinding
import com.garbeno.abssstations.domain.AppView
import com.garbeno.abssstations.domain.MoreItem
import com.garbeno.abssstations.enumswitch.NavViewItem
import com.garbeno.abssstations.enumswitch.NavigationHost
import com.garbeno.abssstations.enumswitch.NavigationListener
import com.garbeno.abssstations.manager.CastManager
import com.garbeno.abssstations.manager.PlaybackNotifier
import com.garbeno.abssstations.manager.PlaybackSource
import com.garbeno.abssstations.manager.PlaybackState
import com.garbeno.abssstations.service.StreamService
import com.garbeno.abssstations.ui.home.PageFragment
import com.garbeno.abssstations.utils.AppConfig
import com.garbeno.abssstations.utils.DialogUtils
import com.garbeno.abssstations.view.PlaybackListener
import com.garbeno.positivalux.R
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.IntroductoryOverlay
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage

class MainActivity2 : DrawerActivity(), PlaybackListener, NavigationHost {

    private val serviceLocator = ServiceLocator
    private val playbackManager = serviceLocator.getManager()
    private var binding: DrawerContentBinding? = null
    private lateinit var viewModel: MainViewModel
    private var introOverlay: IntroductoryOverlay? = null
    /**
     * Starts at the default, is overwritten from saved state before the view model is built, and
     * is later updated by the current-radio observer; it keys the station flag checks.
     */
    private var currentRadioId: Long = AppConfig.defaultRadioId

    override fun onVideoUrl(url: String) {}
    override fun onPlayClick(play: Boolean) {}
    override fun onExternalIntent(intent: Intent) {}

    private val castSessionListener: CastManager.CastSessionListener =
        object : CastManager.CastSessionListener {
            // Pages are notified first, then the current station is loaded with autoplay, and only
            // then is the source switched to REMOTE.
            override fun onSessionStarted(session: CastSession) {
                notifyPagesStarted()
                loadRemoteMedia(true)
                playbackManager.source = PlaybackSource.REMOTE
            }

            // Only the source is reset here; nothing is sent to the remote client.
            override fun onSessionEnded() {
                playbackManager.source = PlaybackSource.LOCAL
            }
        }

    private var castManager: CastManager? = null

    val navigationListener: NavigationListener?
        get() = drawerAdapter

    val isCastConnected: Boolean
        get() = castManager != null && castManager!!.isSessionConnected

    override fun setupDrawer() {
        super.setupDrawer()
        // Runs after the base setup, so the presenter gets whatever drawerAdapter holds at that
        // point.
        presenter.listener = navigationListener
    }

    override fun onFragmentShown(fragment: Fragment) {
        // PageFragment screens may rotate freely; every other fragment is locked to portrait.
        requestedOrientation =
            if (fragment is PageFragment) ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Returns silently when there is no session or remote client. The callback opens
     * ExpandedControlsActivity on the first status update after registration and unregisters
     * itself, so later updates do not reopen it.
     */
    fun loadRemoteMedia(autoPlay: Boolean) {
        val session = castManager?.currentSession ?: return
        val remoteMediaClient = session.remoteMediaClient ?: return
        remoteMediaClient.registerCallback(object : RemoteMediaClient.Callback() {
            override fun onStatusUpdated() {
                startActivity(Intent(this@MainActivity2, ExpandedControlsActivity::class.java))
                remoteMediaClient.unregisterCallback(this)
            }
        })
        val requestData = MediaLoadRequestData.Builder()
        requestData.setMediaInfo(buildMediaInfo())
        requestData.setAutoplay(autoPlay)
        remoteMediaClient.load(requestData.build())
    }

    /**
     * Returns null when the view model has no current radio or the video playback has no URL, and
     * load then receives null media info. A bad image or logo URL only drops that image; when both
     * are valid, the image is added before the logo.
     */
    private fun buildMediaInfo(): MediaInfo? {
        val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC)
        viewModel.currentRadioLiveData.value?.let { radio ->
            mediaMetadata.putString(MediaMetadata.KEY_TITLE, radio.title)
            mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, "LIVE")
            try {
                mediaMetadata.addImage(WebImage(Uri.parse(radio.imageUrl)))
            } catch (_: Exception) { }
            try {
                mediaMetadata.addImage(WebImage(Uri.parse(radio.logoUrl)))
            } catch (_: Exception) { }
            serviceLocator.getVideoPlayback().url?.let {
                return MediaInfo.Builder(it).apply {
                    setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                    setMetadata(mediaMetadata)
                }.build()
            }
        }
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for this request code, whatever resultCode is, selects item 0 again.
        if (requestCode == 234)
            presenter.selectItem(0, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme applies to everything inflated from here on.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView<DrawerContentBinding>(this, layoutResource).apply {
            // A lifecycle owner lets LiveData expressions in the layout update the views.
            lifecycleOwner = this@MainActivity2
        }

        PlaybackNotifier.createNotificationChannel(applicationContext)
        setupDrawer()

        presenter.host = this
        // With saved state, the station and fragment index are restored; only on a first launch is
        // home shown.
        savedInstanceState?.let {
            currentRadioId = it.getLong("current_radio_id", AppConfig.defaultRadioId)
            presenter.selectedIndex = it.getInt("current_frag_index", 0)
        } ?: presenter.showHome()

        // currentRadioId must already be restored here so the view model starts on the saved
        // station.
        val factory = MainViewModel.ViewModelFactory(currentRadioId, serviceLocator)
        viewModel = ViewModelProvider(this, factory)[MainViewModel::class.java].also {
            requireBinding().setMainViewModel(it)
            requireBinding().setTopBarPresenter(this)
        }
        // Seeds the presenter with the current value; the chapters observer pushes later changes.
        presenter.setItems(viewModel.chaptersLiveData.value)

        setupNavItems(viewModel.chaptersLiveData.value)
        setupToolbar()
        observeViewModel()
        castManager = CastManager(applicationContext)
        // Picks REMOTE when a session is already connected at creation; onResume repeats this
        // check.
        if (isCastConnected) {
            playbackManager.source = PlaybackSource.REMOTE
        } else {
            playbackManager.source = PlaybackSource.LOCAL
        }
        castManager?.apply {
            // The overlay is offered for every state change except NO_DEVICES_AVAILABLE.
            setCastStateListener(object : CastStateListener {
                override fun onCastStateChanged(castState: Int) {
                    if (castState != CastState.NO_DEVICES_AVAILABLE) showCastIntroOverlay()
                }
            })
            setListener(castSessionListener)
        }?.also {
            // also receives the manager itself, which is registered as an observer of this
            // activity's lifecycle.
            lifecycle.addObserver(it)
        }

    }

    private fun setupToolbar() {
        setSupportActionBar(requireBinding().toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun setupNavItems(chapters: List<AppView>?) {
        // A null chapter list gives an empty drawer, and a missing title becomes an empty string;
        // the presenter's index is then reselected with false.
        val navItems = chapters?.map { NavViewItem(it.id, it.title ?: "") } ?: emptyList()
        navigationListener?.setNavItems(navItems)
        navigationListener?.onNavItemSelected(presenter.selectedIndex, false)
    }

    private fun observeViewModel() = with(viewModel) {
        chaptersLiveData.observe(this@MainActivity2) { presenter.setItems(it); setupNavItems(it) }
        selectedItems.observe(this@MainActivity2) { handleMoreItem(it) }
        // Each emission stops StreamService, including the current value delivered when
        // observation becomes active.
        currentRadioLiveData.observe(this@MainActivity2) {
            StreamService.stop(this@MainActivity2)
            currentRadioId = it.id
            languageManager.setLanguage(it.language)
        }
        playbackManager.playbackState.observe(this@MainActivity2) { state ->
            requireBinding().topBarLabels?.setPlaybackState(state)
            when (state) {
                PlaybackState.UNKNOWN -> {
                    // The flag and the page notification are posted to the current looper, so they
                    // run after this observer returns rather than during the dispatch.
                    if (!playbackManager.isStationFlagged(currentRadioId)) {
                        Handler().post {
                            playbackManager.setStationFlag(currentRadioId, true)
                            notifyPagesStopped()
                        }
                    } else {
                        playbackManager.setStationFlag(currentRadioId, false)
                        DialogUtils.showMessageDialog(this@MainActivity2, "", languageManager.getErrorMessage(), getString(android.R.string.yes), true, null)
                    }
                }
                else -> {}
            }
        }
    }

    private fun showCastIntroOverlay() {
        // Removes any overlay still showing before a new one can be built.
        introOverlay?.remove()
        val mediaRouteMenuItem = castManager?.mediaRouteMenuItem
        if (mediaRouteMenuItem?.isVisible == true) {
            // Posted so the overlay is built after the current work. setSingleTime limits it to
            // one showing, and dismissal clears the reference.
            Handler().post {
                introOverlay = IntroductoryOverlay.Builder(this@MainActivity2, mediaRouteMenuItem)
                    .setTitleText(getString(R.string.cast_intro_overlay))
                    .setSingleTime()
                    .setOnOverlayDismissedListener { introOverlay = null }
                    .build()
                introOverlay?.show()
            }
        }
    }

    private fun notifyPagesStarted() {
        supportFragmentManager.fragments.forEach {
            if (it is PageFragment) it.onSessionStarted()
        }
    }

    private fun notifyPagesStopped() {
        supportFragmentManager.fragments.forEach {
            if (it is PageFragment) it.onPlaybackStopped()
        }
    }

    private fun handleMoreItem(item: MoreItem) =
         presenter.onMoreItemClicked(item)
    override fun onResume() {
        super.onResume()
        if (isCastConnected)
            // Re-checks the session on every resume, so returning from another screen after
            // connecting or disconnecting updates the source.
            viewModel.playerManager.source = PlaybackSource.REMOTE
        else
            viewModel.playerManager.source = PlaybackSource.LOCAL
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.main_menu, menu)
        // Adds the route button to the inflated menu; showCastIntroOverlay does nothing while
        // castManager's media route item is missing or hidden.
        castManager?.addMediaRouteMenuItem(applicationContext, menu)
        return true
    }

    override fun onMenuClick() {
        toggleDrawer()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read in onCreate.
        outState.putLong("current_radio_id", currentRadioId)
        outState.putInt("current_frag_index", presenter.selectedIndex)
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, requireBinding throws, so no observer or callback may use the binding past
        // destruction.
        binding = null
        introOverlay = null
    }

    /**
     * Throws NullPointerException if called before onCreate sets the binding or after onDestroy
     * clears it.
     */
    private fun requireBinding(): DrawerContentBinding = binding!!
}
