/*
 * Builds ACTION_VIEW intents for links. For Facebook pages it prefers the Facebook app when that
 * app is installed, enabled and able to handle its web-modal scheme.
 */
package com.garbeno.abssstations.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

fun createViewIntent(url: String): Intent {
    return Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse(url.normalizeUrl())
    }
}

/**
 * Returns null only for a null URL; otherwise it always returns an intent.
 */
fun createFacebookIntent(activity: Activity, facebookUrl: String?): Intent? {
    if (facebookUrl == null) {
        return null
    } else {
        var intent: Intent

        // Any failure here, including the package not being installed, is swallowed, so control
        // reaches the plain fallback below.
        try {
            val applicationInfo = activity.packageManager
                .getApplicationInfo("com.facebook.katana", 0)
            if (applicationInfo.enabled) {
                intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("fb://facewebmodal/f?href=$facebookUrl")
                )
                if (intent.resolveActivity(activity.packageManager) != null) {
                    return intent
                }
            }
        } catch (e: Exception) {
        }

        // Falls back to opening the link in any app that can view it
        intent = Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl))
        return intent
    }
}
