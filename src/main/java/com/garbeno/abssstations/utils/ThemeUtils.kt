/*
 * Reads one colour attribute from the context's theme and always recycles the attribute array,
 * even when the read throws.
 */
package com.garbeno.abssstations.utils

import android.content.Context
import androidx.annotation.AttrRes

object ThemeUtils {

    /**
     * The colour of a theme attribute, or defaultColor when the theme does not set it.
     */
    @JvmStatic
    fun getThemeColor(context: Context, @AttrRes attribute: Int, defaultColor: Int): Int {
        val attributes = context.obtainStyledAttributes(intArrayOf(attribute))
        try {
            // Index 0, because only one attribute was requested.
            return attributes.getColor(0, defaultColor)
        } finally {
            attributes.recycle()
        }
    }
}
