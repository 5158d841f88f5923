/*
 * Small helpers for parsing colours, completing links and choosing, by Android version, the
 * lifecycle hooks that drive playback.
 */
package com.garbeno.abssstations.utils

import android.graphics.Color
import android.os.Build

/**
 * The colour this string names (such as "#RRGGBB"), or [default] when it names none.
 */
fun String?.resOr(default: Int): Int =
    try {
        // Null goes straight to default; a string that Color.parseColor rejects throws and is
        // caught below.
        this?.let { Color.parseColor(it) } ?: default
    } catch (e: IllegalArgumentException) {
        default
    }

fun String?.getRadioSpecialColor(default: Int): Int = resOr(default)

/**
 * A link without a scheme is taken as http.
 */
fun String.normalizeUrl(): String =
    if (contains("://")) this else "http://$this"

/**
 * From Android 7 an app in multi-window mode stays visible while paused, so playback follows
 * start and stop there, and resume and pause before.
 */
fun shouldPauseOnStop(): Boolean = Build.VERSION.SDK_INT > Build.VERSION_CODES.M

/**
 * Uses the same test as shouldPauseOnStop, so it is true on Android 7 and later.
 */
fun startsPlaybackOnStart(): Boolean = Build.VERSION.SDK_INT > Build.VERSION_CODES.M
