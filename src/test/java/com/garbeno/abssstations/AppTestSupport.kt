/*
 * Gives app-level Robolectric tests a shared HTTP server and a way to run the real launch
 * sequence. reset() tears down earlier activities and clears the database, service-locator and
 * playback statics by reflection. waitFor pumps the main looper against wall-clock time, and build
 * records every activity controller so the next reset can destroy it.
 */
package com.garbeno.abssstations

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.garbeno.abssstations.data.DefaultRadiosRepository
import com.garbeno.abssstations.data.local.AppDatabase
import com.garbeno.abssstations.manager.PlaybackManager
import com.garbeno.abssstations.manager.PlaybackSource
import com.garbeno.abssstations.manager.PlaybackState
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import radiosapi.RadiosApiServer

/**
 * Shared set-up for tests that run the app: the stand-in radios API server (one per JVM, and the
 * setting that points APIService at it), a clean start per test, and launching from the launcher.
 */
object AppTestSupport {

    /** Started on first use; the property is set before anything loads APIService. */
    val server: RadiosApiServer by lazy {
        RadiosApiServer.start().also { System.setProperty("radios.api.url", it.baseUrl) }
    }

    /** Call in @Before: server up and clean, and no static state left by an earlier test. */
    fun reset() {
        // Screens of an earlier test must not go on reacting to the shared playback state.
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        controllers.clear()
        server.messages.clear()
        RadiosApiServer.start() // again after a test's stop()
        server.failSendEmail = false
        // A private static field reached by reflection; any open database is closed and the field
        // set to null, so no test reuses another's database.
        DefaultRadiosRepository::class.java.getDeclaredField("database").apply {
            isAccessible = true
            (get(null) as AppDatabase?)?.close()
            set(null, null)
        }
        // Setting these ServiceLocator fields to null drops the repository and video playback
        // objects an earlier test built.
        for (name in listOf("radiosRepository", "videoPlayback")) {
            ServiceLocator::class.java.getDeclaredField(name).apply { isAccessible = true; set(ServiceLocator, null) }
        }
        // PlaybackManager is an object, so its station, source, state and flags would otherwise
        // carry over between tests.
        PlaybackManager.currentStation = null
        PlaybackManager.source = PlaybackSource.LOCAL
        PlaybackManager.setPlaybackState(PlaybackState.IDLE)
        (PlaybackManager::class.java.getDeclaredField("stationFlags").apply { isAccessible = true }
            .get(PlaybackManager) as android.util.LongSparseArray<*>).clear()
    }

    /**
     * Runs the main looper, its clock following real time, until [condition] holds, while
     * background work (IO, Room, HTTP) goes on.
     */
    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Moves the looper's clock 10 ms forward and runs whatever is due, then checks; the
            // sleep gives real background threads time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (condition()) return
            // fail throws, which ends the loop with an assertion error.
            if (System.currentTimeMillis() > end) fail("condition not met within $timeoutMs ms")
            Thread.sleep(10)
        }
    }

    /** Launches the manifest's launcher activity and returns the intent it starts once ready. */
    fun launchSplash(): Intent {
        val context = RuntimeEnvironment.getApplication()
        // The manifest's launcher activity; if none is declared, !! fails the test.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val splash = build(launch)
        // The splash screen starts its next activity later, so this waits until Robolectric
        // records that start.
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        return shadowOf(splash).nextStartedActivity
    }

    /** Start-up as the app does it: splash, then the activity it opens, created and resumed. */
    fun startApp(): Activity = build(launchSplash())

    /**
     * Every activity built here, so reset can pause, stop and destroy it.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    /**
     * The class comes from the intent's component name and is assumed to be an Activity; setup()
     * drives it through to resumed.
     */
    @Suppress("UNCHECKED_CAST")
    private fun build(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
            .also { controllers += it }.get()
}
