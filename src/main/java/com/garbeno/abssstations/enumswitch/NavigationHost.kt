/*
 * Callbacks fired after an intent is launched, a video starts, or a fragment is shown.
 */
package com.garbeno.abssstations.enumswitch

import android.content.Intent
import androidx.fragment.app.Fragment

interface NavigationHost {
    fun onExternalIntent(intent: Intent)
    fun onVideoUrl(url: String)
    fun onFragmentShown(fragment: Fragment)
}
