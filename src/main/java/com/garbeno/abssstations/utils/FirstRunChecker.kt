/*
 * Decides once per process whether the app has run before and caches the answer for later calls.
 */
package com.garbeno.abssstations.utils

import android.content.Context

/**
 * The first run is the whole first process of the app: the answer is read once per process (per
 * application context) and the store is marked at that moment.
 */
object FirstRunChecker {
    private const val KEY_FIRST_RUN_DONE = "first_run_done"
    private var checkedContext: Context? = null
    private var firstRun = false

    @JvmStatic
    @Synchronized
    fun isFirstRun(context: Context): Boolean {
        val appContext = context.applicationContext
        // An identity check: the first call, or a call with a new application context, reads the
        // store, and later calls return the cached answer.
        if (checkedContext !== appContext) {
            val prefs = appContext.getSharedPreferences("abss", Context.MODE_PRIVATE)
            firstRun = !prefs.getBoolean(KEY_FIRST_RUN_DONE, false)
            // The store is marked at once, so the next process reads true and reports false.
            prefs.edit().putBoolean(KEY_FIRST_RUN_DONE, true).apply()
            checkedContext = appContext
        }
        return firstRun
    }
}

val Context?.isFirstRun: Boolean
    get() = this?.let { FirstRunChecker.isFirstRun(it) } ?: false
