/*
 * Plays the current station's video in an embedded player and shows the station's artwork, driven
 * by the activity-shared MainViewModel. Each emission of currentRadioLiveData rebinds the images
 * and calls startPlayback. That method fetches the video URL, hooks a state listener, hands the
 * URL to VideoPlayback and attaches its player to the view. autoPlay is shared mutable state: it
 * is seeded from arguments and saved state, cleared by stop and release, and recomputed by
 * startPlayback. The lifecycle methods keep the screen on while the fragment is started, pause in
 * either onPause or onStop as shouldPauseOnStop decides, and skip pausing and releasing during
 * configuration changes.
 */
package com.garbeno.abssstations.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.createViewModelLazy
import com.garbeno.abssstations.ServiceLocator
import com.garbeno.abssstations.binding.HomeWithVideoFragmentBinding
import com.garbeno.abssstations.extensions.isInLandscape
import com.garbeno.abssstations.extensions.requireBaseActivity
import com.garbeno.abssstations.manager.PlaybackState
import com.garbeno.abssstations.ui.BaseFragment
import com.garbeno.abssstations.ui.main.MainActivity2
import com.garbeno.abssstations.ui.main.MainViewModel
import com.garbeno.abssstations.ui.video.PlaybackStateListener
import com.garbeno.abssstations.ui.video.VideoPlayback
import com.garbeno.abssstations.ui.video.widget.VideoPlayerListener
import com.garbeno.abssstations.utils.DownloadableImage
import com.garbeno.abssstations.utils.Logger
import com.garbeno.abssstations.utils.resOr
import com.garbeno.abssstations.utils.shouldPauseOnStop

class PageFragment : BaseFragment() {

    private var _binding: HomeWithVideoFragmentBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private val viewModel: MainViewModel by createViewModelLazy(MainViewModel::class,
            { requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory })

    private var videoPlayer: VideoPlayback = ServiceLocator.getVideoPlayback()
    private var videoUrl: String? = null

    private val sessionManager by lazy { requireBaseActivity().sessionManager }
    private val networkHelper by lazy { requireBaseActivity().networkHelper }

    private var autoPlay = true

    /**
     * The autoPlay value saved here is read back in onActivityCreated, where it overrides the
     * value from arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("key_video_url", videoUrl)
        outState.putBoolean("key_auto_play", autoPlay)
    }

    override fun onStart() {
        super.onStart()
        Logger.d("MyTest", "Home on start")
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStop() {
        super.onStop()
        Logger.d("MyTest", "Home on stop")
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Where playback is paused on stop rather than on pause
        if (shouldPauseOnStop() && !requireActivity().isChangingConfigurations) {
            // Skipped during a configuration change so that rotating the device does not pause the
            // stream.
            videoPlayer.pause()
        }
    }

    /**
     * Pauses the player, whereas releasePlayer calls stop. Both clear autoPlay and set the view to
     * IDLE at once instead of waiting for the state listener.
     */
    fun stopPlayback() {
        autoPlay = false
        binding.videoPlayer.state = PlaybackState.IDLE
        videoPlayer.pause()
    }

    fun startPlayback() {
        // Does nothing when viewModel.getVideoUrl() is null.
        videoUrl = viewModel.getVideoUrl()
        videoUrl?.let { url ->
            videoPlayer.stateListener = object : PlaybackStateListener {
                override fun onStateChanged(playWhenReady: Boolean, state: PlaybackState) {
                    // A player kept through a rotation may report before the new view takes over.
                    _binding?.videoPlayer?.state = state
                }
            }
            // autoPlay is recomputed here from full-screen state alone. For example, in full
            // screen play(url, false) is called, and otherwise play(url, true).
            autoPlay = true
            if (isFullScreen) {
                autoPlay = false
            }
            videoPlayer.play(url, autoPlay)
            binding.videoPlayer.player = videoPlayer.player
        }
    }

    /**
     * A starting session stops and resets the player rather than only pausing it.
     */
    fun onSessionStarted() = releasePlayer()

    fun onPlaybackStopped() = stopPlayback()

    fun releasePlayer() {
        autoPlay = false
        binding.videoPlayer.state = PlaybackState.IDLE
        videoPlayer.stop()
    }

    private val isFullScreen: Boolean
        get() {
            return (activity as? MainActivity2)?.isFullScreen() ?: false
        }

    private fun setFullScreen(fullscreen: Boolean) {
        (activity as? MainActivity2)?.setFullScreen(fullscreen)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Bundle.getBoolean defaults to false, so arguments without key_auto_play turn autoPlay
        // off. Saved state then overrides it, keeping the arguments value when its own key is
        // missing.
        arguments?.run {
            autoPlay = getBoolean("key_auto_play")
        }

        savedInstanceState?.let {
            autoPlay = it.getBoolean("key_auto_play", autoPlay)
        }

        // Registered without a lifecycle owner, so it stays on the dispatcher until onDestroy
        // removes it.
        requireActivity().onBackPressedDispatcher.addCallback(backCallback)
    }

    private val backCallback = object : OnBackPressedCallback(true) {
        // Enabled only in landscape by onResume. While enabled it consumes every back press, so
        // disabling it in portrait lets back fall through to other handlers.
        override fun handleOnBackPressed() {
            if (requireBaseActivity().isInLandscape) {
                sessionManager.exitFullScreen(false)
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = HomeWithVideoFragmentBinding.inflate(inflater, container, false)
        binding.setBackgroundResId(viewModel.utils.defaultLogo)
        binding.setIconResId(viewModel.utils.defaultIcon)
        binding.setStation(DownloadableImage(null, pagePlaceholder))
        binding.setVideoPlayerListener(object : VideoPlayerListener {

            override fun onBackClicked() {
                sessionManager.exitFullScreen(false)
            }

            override fun onFullscreenToggled(isFullscreen: Boolean) {
                if (isFullscreen) {
                    sessionManager.enterFullScreen()
                } else {
                    // isFullscreen is always false in this branch, so this passes false.
                    sessionManager.exitFullScreen(isFullscreen)
                }
            }

            // Always resets the player first. In full screen it only switches full screen on and
            // leaves autoPlay off; otherwise it restarts playback with autoPlay on.
            override fun onPlayClicked() {
                releasePlayer()
                if (isFullScreen) {
                    setFullScreen(true)
                    autoPlay = false
                } else {
                    autoPlay = true
                    startPlayback()
                }
            }

            override fun onStopClicked() {
                releasePlayer()
            }
        })

        viewModel.currentRadioLiveData.observe(viewLifecycleOwner) {
            binding.setBackgroundResId(it.logo.resOr(viewModel.utils.defaultLogo))
            binding.setIconResId(it.icon.resOr(viewModel.utils.defaultIcon))
            binding.setStation(it.image?.let { image ->
                DownloadableImage(DownloadableImage.imageUrlWithWidth(image), pagePlaceholder)
            } ?: DownloadableImage(null, pagePlaceholder))
            binding.executePendingBindings()
            if (isFullScreen) {
                autoPlay = false
            }
            startPlayback()
        }
        // Attached before any station arrives, so a player kept through a rotation appears in the
        // new view at once.
        binding.videoPlayer.player = videoPlayer.player

        // clickToFullScreen is nullable, so it exists only in some layout variants; the safe call
        // skips it where it is absent.
        binding.clickToFullScreen?.setOnClickListener {
            sessionManager.enterFullScreen()
        }
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        sessionManager.pause()
        Logger.d("MyTest", "Home on pause")
        // networkHelper is stopped only in landscape, matching onResume, which starts it only in
        // landscape.
        if (context?.isInLandscape == true) {
            networkHelper.stop()
        }
        // Paused here only when shouldPauseOnStop is false, so onPause and onStop split the
        // pausing between them, and neither pauses during a configuration change.
        if (!shouldPauseOnStop() && !requireActivity().isChangingConfigurations) {
            videoPlayer.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.d("MyTest", "Home on resume")
        sessionManager.resume()
        if (context?.isInLandscape == true) {
            networkHelper.start()
            backCallback.isEnabled = true
        } else {
            backCallback.isEnabled = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d("MyTest", "Home on destroy")
        backCallback.isEnabled = false
        backCallback.remove()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.d("MyTest", "Home on destroy view")
        // Release is skipped during a configuration change so the player outlives the old view.
        if (!requireActivity().isChangingConfigurations) {
            videoPlayer.release()
        }
        // The player is detached and the listener cleared before _binding is nulled, so the
        // destroyed view no longer holds either of them.
        binding.videoPlayer.player = null
        _binding?.setVideoPlayerListener(null)
        _binding = null
    }

    private val pagePlaceholder: Int
        get() = viewModel.utils.pagePlaceholder

}
