/*
 * Pairs an optional image URL with an optional drawable placeholder, and builds image URLs that
 * request a density-scaled square size through a "size" query parameter.
 */
package com.garbeno.abssstations.utils

import androidx.annotation.DrawableRes

data class DownloadableImage(
    val url: String?,
    @DrawableRes val placeholder: Int?
) {
    companion object {
        /**
         * Both dimensions come from imageHeight, so density 2.0 gives size=300x300, and %.0f
         * rounds to whole pixels.
         */
        fun imageUrlWithHeight(url: String): String {
            return UriQueryUtils.withQueryParams(
                url,
                mapOf(
                    "size" to String.format("%.0fx%.0f", AppConfig.imageHeight, AppConfig.imageHeight)
                )
            )
        }

        /**
         * The square size comes from imageWidth, for example size=800x800 at density 2.0.
         */
        fun imageUrlWithWidth(url: String): String {
            return UriQueryUtils.withQueryParams(
                url,
                mapOf(
                    "size" to String.format("%.0fx%.0f", AppConfig.imageWidth, AppConfig.imageWidth)
                )
            )
        }
    }
}
