/*
 * Base fragment that gives subclasses a language accessor and a log tag.
 */
package com.garbeno.abssstations.ui

import androidx.fragment.app.Fragment
import com.garbeno.abssstations.manager.LocaleStrings

/**
 * Base of the app's fragments. languageManager is the shared LocaleStrings that the main screen
 * switches to the station's language.
 */
open class BaseFragment : Fragment() {
    val languageManager: LocaleStrings get() = LocaleStrings.getInstance("pt")

    open fun getLogTag(): String {
        // Uses the simple name of the runtime class, so each subclass logs under its own name.
        return javaClass.simpleName
    }
}
