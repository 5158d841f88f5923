/*
 * Repeats a full-screen system-bar hide on the main thread a bounded number of times.
 */
package com.garbeno.abssstations.utils.runner

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * Keeps the activity's system bars hidden for full-screen video: start() hides them at once and
 * again every [intervalSeconds] seconds, [maxRuns] times in all (window changes while the screen
 * settles can bring them back); stop() cancels the runs still pending.
 */
class BoundedTaskRunner(private val activity: Activity, private val maxRuns: Int, private val intervalSeconds: Int) {

  private val handler = Handler(Looper.getMainLooper())
  private var runs = 0

  private val task = object : Runnable {
    override fun run() {
      activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
          View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
      // The run is counted before the comparison: with maxRuns 3 and intervalSeconds 2, the bars
      // are hidden at 0, 2 and 4 seconds, and a maxRuns of 0 or 1 gives a single run.
      if (++runs < maxRuns) handler.postDelayed(this, intervalSeconds * 1000L)
    }
  }

  fun start() {
    // Cancels any pending run first, so two chains never overlap.
    stop()
    runs = 0
    task.run()
  }

  fun stop() {
    handler.removeCallbacks(task)
  }
}
