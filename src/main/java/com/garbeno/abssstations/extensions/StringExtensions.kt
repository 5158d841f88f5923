/*
 * Parses HTML into plain text with tags removed. It uses the compact-mode overload when
 * DeviceUtils.isAtLeastNougat() holds and the deprecated one-argument form otherwise.
 */
package com.garbeno.abssstations.extensions

import android.text.Html
import com.garbeno.abssstations.utils.DeviceUtils

val String.textFromHtml: String
    get() {
        return if (DeviceUtils.isAtLeastNougat()) {
            Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT).toString()
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(this).toString()
        }
    }
