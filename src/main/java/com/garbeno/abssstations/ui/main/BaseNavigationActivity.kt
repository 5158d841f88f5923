/*
 * Holds what the navigation screens share; subclasses supply their navigation view through
 * getNavView and wire it in bindNavigation.
 */
package com.garbeno.abssstations.ui.main

import com.garbeno.abssstations.NavigationConfig
import com.garbeno.abssstations.enumswitch.NavigationListener
import com.garbeno.abssstations.enumswitch.NavigationPresenter
import com.garbeno.abssstations.manager.LocaleStrings
import com.garbeno.abssstations.ui.BaseActivity

/**
 * Base of the navigation screens: the presenter, the layout of the configured navigation style and
 * the shared LocaleStrings.
 */
open class BaseNavigationActivity : BaseActivity() {
    val presenter = NavigationPresenter(this)
    /**
     * Read once per activity instance, when it is constructed.
     */
    val layoutResource: Int = NavigationConfig.navigationStyle.layoutRes
    /**
     * A getter, so each access asks LocaleStrings again.
     */
    val languageManager: LocaleStrings get() = LocaleStrings.getInstance("pt")

    /**
     * Subclasses connect the presenter and their navigation view here, after the layout is set.
     */
    open fun bindNavigation() {}

    open fun getNavView(): NavigationListener? = null
}
