/*
 * Each navigation style carries the activity layout resource that it uses.
 */
package com.garbeno.abssstations.enumswitch

import androidx.annotation.LayoutRes
import com.garbeno.positivalux.R

enum class NavigationStyle(@LayoutRes val layoutRes: Int) {
    SIDE_MENU(R.layout.activity_side_menu),
    BOTTOM_BAR(R.layout.activity_main),
    NONE(R.layout.activity_single_main)
}
