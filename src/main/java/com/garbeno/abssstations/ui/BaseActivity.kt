/*
 * Gives activities two helpers, each created lazily. SessionManager switches between landscape
 * full screen and normal mode; it keeps a flag that applySystemUi turns into system bar flags, and
 * resume must be called from the activity's own resume to reapply them. NetworkHelper registers a
 * callback for network loss between start and stop. The callback shows a toast on the UI thread,
 * since ConnectivityManager calls it on another thread.
 */
package com.garbeno.abssstations.ui

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.garbeno.abssstations.manager.LocaleStrings

/**
 * Base of the app's activities: full-screen handling and a connectivity watcher for its
 * fragments.
 */
open class BaseActivity : AppCompatActivity() {
    /**
     * Created on first access, not when the activity is constructed.
     */
    val sessionManager by lazy { SessionManager(this) }
    val networkHelper by lazy { NetworkHelper(this) }

    /**
     * Full screen is landscape with the system bars hidden.
     */
    class SessionManager(private val activity: Activity) {
        /**
         * Remembered so that resume can reapply the right flags. Starts in normal mode.
         */
        private var fullScreen = false

        fun enterFullScreen() {
            fullScreen = true
            // SENSOR_LANDSCAPE lets the sensor choose between both landscape directions.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            applySystemUi()
        }

        /**
         * followSensor keeps rotation free; otherwise the screen goes back to portrait.
         */
        fun exitFullScreen(followSensor: Boolean) {
            fullScreen = false
            // FULL_SENSOR allows all four orientations.
            activity.requestedOrientation = if (followSensor) ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            applySystemUi()
        }

        // The window keeps its flags while paused; resume puts them back after the system showed the bars.
        fun pause() {}

        fun resume() {
            applySystemUi()
        }

        @Suppress("DEPRECATION")
        private fun applySystemUi() {
            activity.window.decorView.systemUiVisibility = if (fullScreen)
                // With IMMERSIVE_STICKY, a swipe shows the bars for a short time, and they hide
                // again without the flags being cleared.
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            else View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    /**
     * While started, a lost network is reported with the check-internet message.
     */
    class NetworkHelper(private val activity: Activity) {
        /**
         * Obtained when the helper is created, that is, on the first access to networkHelper.
         */
        private val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        private val callback = object : ConnectivityManager.NetworkCallback() {
            // Fires for each matching network that goes away. Losing one network while another
            // stays up still shows the message.
            override fun onLost(network: Network) {
                activity.runOnUiThread {
                    Toast.makeText(activity, LocaleStrings.getInstance("pt").checkInternetMessage, Toast.LENGTH_SHORT).show()
                }
            }
        }
        /**
         * Guards both methods, so repeated calls to start or stop never register the callback
         * twice or unregister one that is not registered; ConnectivityManager rejects both of
         * those.
         */
        private var started = false

        fun start() {
            if (started) return
            manager.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
            started = true
        }

        fun stop() {
            if (!started) return
            manager.unregisterNetworkCallback(callback)
            started = false
        }
    }
}
