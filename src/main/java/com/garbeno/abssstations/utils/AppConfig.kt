/*
 * Holds app-wide values read from the running application's context: theme colors, version name,
 * localized labels, placeholder drawables and density-scaled image sizes. Each private provider
 * object is a function that reads from ARApplication.getInstance(), and most public values wrap
 * one in lazy, so the lookup runs on first access and is then cached. imageWidth and imageHeight
 * are computed when the object initializes, which forces the density lookup. The application
 * instance must therefore exist before any AppConfig member is first touched.
 */
package com.garbeno.abssstations.utils

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.garbeno.abssstations.ARApplication
import com.garbeno.abssstations.manager.LocaleStrings
import com.garbeno.positivalux.R

object AppConfig {
    val defaultRadioId = 6L

    /**
     * Calling the provider object runs its invoke, so this holds the resolved color int, not the
     * provider itself.
     */
    val primaryColor by lazy { PrimaryColorProvider() }
    val secondaryColor by lazy { SecondaryColorProvider() }
    val placeholderIcon = R.drawable.icon_cef
    val radioPlaceholder = R.drawable.image_radio
    /**
     * Each access re-reads the cached primary color, so it yields the same color int as
     * primaryColor.
     */
    val defaultLogo get() = primaryColor
    val defaultIcon get() = secondaryColor
    val pagePlaceholder = radioPlaceholder
    val appVersion by lazy { AppVersionProvider() }
    val topBarTitle by lazy { TopBarTitleProvider() }
    val liveLabel by lazy { LiveLabelProvider() }

    private val screenDensity by lazy { ScreenDensityProvider() }

    /**
     * Evaluated during object initialization: with a density of 2.0 this is 800f, and imageHeight
     * is 300f.
     */
    val imageWidth = 400 * screenDensity
    val imageHeight = 150 * screenDensity

    private object PrimaryColorProvider : () -> Int {
        override fun invoke() =
            ContextCompat.getColor(
                ARApplication.getInstance().applicationContext,
                R.color.app_first_color
            )
    }

    private object SecondaryColorProvider : () -> Int {
        override fun invoke() =
            ContextCompat.getColor(
                ARApplication.getInstance().applicationContext,
                R.color.app_second_color
            )
    }

    private object AppVersionProvider : () -> String {
        override fun invoke(): String {
            val context = ARApplication.getInstance().applicationContext

            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                return packageInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.error("AppConfigsDefaults", "Get App Version Name Package Exception" + e.localizedMessage)
            }
            // A lookup failure for the app's own package is only logged, and the caller then gets
            // this fixed value.
            return "1.0"
        }
    }

    private object ScreenDensityProvider : () -> Float {
        override fun invoke() = getDensity()

        private fun getDensity() =
            ARApplication.getInstance().applicationContext.resources.displayMetrics.density
    }

    private object TopBarTitleProvider : () -> String {
        override fun invoke(): String {
            return ARApplication.getInstance().applicationContext.getString(R.string.top_bar_title)
        }
    }

    private object LiveLabelProvider : () -> String {
        /**
         * Always reads the label from the "pt" locale, whatever the device language is.
         */
        override fun invoke() =
            LocaleStrings.getInstance("pt").liveLabel
    }
}
