package com.garbeno.abssstations.ui.video

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import androidx.appcompat.app.AppCompatActivity
import com.garbeno.abssstations.utils.runner.BoundedTaskRunner
import com.garbeno.positivalux.R

class VideoActivity : AppCompatActivity() {

      override fun onBackPressed() {
            // Leaving with back always reports RESULT_OK to the caller; the result is set before
            // super finishes the activity, since finish() sends the result it holds then.
            finishWithResult()
            super.onBackPressed()
      }

      override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_video)

            screenLock = BoundedTaskRunner(this, 3, 2)

            // Without a URL extra, no fragment is added and the container stays empty. A restored
            // activity keeps its restored fragment, and with it the playing stream.
            if (savedInstanceState == null) intent?.getStringExtra(VIDEO_URL)?.let { url ->
                  supportFragmentManager.beginTransaction().run {
                        replace(R.id.frame_container, VideoFragment.newInstance(url))
                  }.commit()
            }
      }

      override fun onDestroy() {
            super.onDestroy()
            // Clears the keep-screen-on flag that the fragment sets in onStart.
            window.clearFlags(FLAG_KEEP_SCREEN_ON)
      }

      override fun onStart() {
            super.onStart()
            // Skipped during configuration changes so rotation does not restart the runner.
            if (!isChangingConfigurations)
                  screenLock?.start()
      }

      override fun onStop() {
            super.onStop()
            // Stopped on rotation too: each activity has its own runner, started in onStart.
            screenLock?.stop()
      }

      private fun finishWithResult() {
            setResult(Activity.RESULT_OK)
            finish()
      }

      private var screenLock: BoundedTaskRunner? = null

      companion object Launcher {

            private const val VIDEO_URL = "video_url"

            fun start(activity: Activity, url: String) {
                  val intent = Intent(activity, VideoActivity::class.java).apply {
                        putExtra(VIDEO_URL, url)
                  }
                  // The caller must match results against request code 234.
                  activity.startActivityForResult(intent, 234)
            }
      }

}
