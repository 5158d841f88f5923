/*
 * Device helpers callable from Java: a version check for Android 7, hiding the soft keyboard, and
 * a user agent built by ExoPlayer from the app name.
 */
package com.garbeno.abssstations.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.inputmethod.InputMethodManager
import com.garbeno.positivalux.R
import com.google.android.exoplayer2.util.Util

object DeviceUtils {

    @JvmStatic
    fun isAtLeastNougat(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        // Nothing is hidden without an activity or a focused view.
        val view = activity?.currentFocus ?: return
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun getUserAgent(context: Context): String =
        Util.getUserAgent(context, context.getString(R.string.app_name))
}
