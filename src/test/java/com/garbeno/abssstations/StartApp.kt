/*
 * Walks the app's screens in order under Robolectric, with native graphics so views draw into real
 * bitmaps. start resets the shared test state and then loops. Each pass builds and sets up the
 * activity named by the current intent. It then lets the main looper run until that screen opens
 * another activity or 3 s pass, and prints and snapshots the screen. The next intent is taken from
 * the finished activity's queue of started activities, so the chain ends when a screen starts
 * nothing that names a component.
 */
package com.garbeno.abssstations

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app (README: Start): the stand-in radios server, then the manifest's launcher
 * activity and each activity it opens; prints the visible text of every screen and writes a PNG
 * of it to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        AppTestSupport.reset()
        println("Radios API stand-in: " + AppTestSupport.server.baseUrl)
        val context = RuntimeEnvironment.getApplication()
        var intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        while (intent != null) {
            // The launch intent only names the class, so the class is loaded by name; the cast
            // cannot be checked at run time.
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
                .setup().get()
            settle(activity)
            show(activity)
            // nextStartedActivity takes the intent off the queue. An implicit intent, such as a
            // link opened in a browser, has no component and ends the loop here instead of failing
            // on component!! above.
            intent = shadowOf(activity).nextStartedActivity?.takeIf { it.component != null }
        }
    }

    /** Lets the screen load (up to 3 s of real time, the looper's clock following) until it opens another. */
    private fun settle(activity: Activity) {
        val end = System.currentTimeMillis() + 3_000
        // peek leaves the intent queued, so start can still take it with nextStartedActivity
        // afterwards.
        while (System.currentTimeMillis() < end && shadowOf(activity).peekNextStartedActivity() == null) {
            // The looper's clock moves 10 ms while the thread really sleeps 10 ms, so work on real
            // background threads has time to post its results to the main looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    private fun show(activity: Activity) {
        val name = activity.javaClass.simpleName
        val root = activity.window.decorView
        println("== $name")
        printText(root)
        // createBitmap rejects a zero width or height, so a view that was never laid out still
        // gives a 1×1 image.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory and named by the activity's simple class
        // name, so two screens of the same class write the same file.
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screen: $file")
    }

    private fun printText(view: View) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("   " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printText(view.getChildAt(i))
    }
}
