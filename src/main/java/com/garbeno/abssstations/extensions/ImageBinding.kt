/*
 * Shows remote images in ImageViews through Glide. setDownloadableImage chooses between showing
 * only the placeholder and starting a load. setImageAndPlaceholder builds the request: it attaches
 * an X-Authorization header to the URL and shows the placeholder both while loading and after a
 * failure.
 */
package com.garbeno.abssstations.extensions

import android.widget.ImageView
import com.garbeno.abssstations.utils.DownloadableImage
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions

/**
 * Extension function to make setting images easier through the use of
 * [DownloadableImage].
 *
 * If the downloadable image has a null url - we set the placeholder and return.
 *
 * If we have a url we call [ImageView.setImageAndPlaceholder]
 */
fun ImageView.setDownloadableImage(image: DownloadableImage) {
    // A null placeholder becomes 0, the Android value for no resource.
    val placeholderId: Int = image.placeholder ?: 0

    // Held in a local so the null check smart-casts it for the call below.
    val url = image.url
    // Without a url nothing is loaded and only the placeholder is shown.
    if (url == null) {
        // With a null placeholder this is setImageResource(0), which leaves the view empty.
        setImageResource(placeholderId)
        return
    }

    setImageAndPlaceholder(url, placeholderId)
}

/**
 * Extension method that loads the image at [url] and uses [placeholder] in the image view
 * while waiting for the load.
 */
fun ImageView.setImageAndPlaceholder(url: String, placeholder: Int) {
    val headers = LazyHeaders.Builder()
            .addHeader("X-Authorization", "AUTH_TOKEN_PLACEHOLDER")
            .build()

    // Glide.with follows the lifecycle of the view's context when that context is an activity.
    val glide = Glide.with(context)

    // The headers travel with the GlideUrl, so every request for this url carries them.
    val urlToLoad = GlideUrl(url, headers)
    // The timeout is 30000 ms. AUTOMATIC lets Glide choose what to cache on disk by where the data
    // comes from.
    val requestOptions = RequestOptions.timeoutOf(30000)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)

    // Glide ties the request to this view, replacing any earlier load into it.
    glide
            .load(urlToLoad)
            .apply(requestOptions)
            .placeholder(placeholder)
            .error(placeholder)
            .into(this)
}
