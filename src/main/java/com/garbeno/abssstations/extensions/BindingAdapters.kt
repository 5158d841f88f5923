/*
 * Connects data-binding layout attributes to view setters. The two "list" adapters and the
 * "stations" adapter hand items to the RecyclerView's own adapter, while the rest set text
 * gravity, a drawable, error text or a downloadable image. Each list adapter casts
 * recyclerView.adapter to one concrete class, so that adapter has to be attached before the
 * binding runs, or the cast throws.
 */
package com.garbeno.abssstations.extensions

import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garbeno.abssstations.base.Identifiable
import com.garbeno.abssstations.ui.component.MoreItemPresenter
import com.garbeno.abssstations.ui.info.InfoAdapter
import com.garbeno.abssstations.ui.more.MoreAdapter
import com.garbeno.abssstations.ui.stations.StationItem
import com.garbeno.abssstations.ui.stations.StationsAdapter
import com.garbeno.abssstations.utils.DownloadableImage
import com.google.android.material.textfield.TextInputLayout

object BindingAdapters {

    /**
     * Adapter for the [RecyclerView]. Submits [list] to its [MoreAdapter].
     */
    @BindingAdapter("list")
    @JvmStatic
    fun submitMoreItems(
            recyclerView: RecyclerView,
            list: List<MoreItemPresenter>?) {
        val adapter = recyclerView.adapter as MoreAdapter

        adapter.submitList(list, Runnable {})
    }

    /**
     * Adapter for the [RecyclerView]. Submits [list] to its [InfoAdapter] and moves back to the
     * first position once the list is applied.
     */
    @BindingAdapter("list")
    @JvmStatic
    fun submitInfoItems(
            recyclerView: RecyclerView,
            list: List<Identifiable>? ) {
        val adapter = recyclerView.adapter as InfoAdapter

        // The callback runs only after the new list has been applied, so scrolling to 0 lands on
        // the first item of the fresh content, not the old one.
        adapter.submitList(list, Runnable { recyclerView.scrollToPosition(0) })
    }

    /**
     * Adapter for the [RecyclerView]. Submits [stations] to its [StationsAdapter].
     */
    @BindingAdapter("stations")
    @JvmStatic
    fun submitStations(
            recyclerView: RecyclerView,
            stations: List<StationItem>?)
    {
        val adapter = recyclerView.adapter as StationsAdapter

        adapter.submitList(stations)
    }

    @BindingAdapter("centerAligned")
    @JvmStatic
    fun setCenterAligned(textView: TextView, centerAligned: Boolean) {
        // START follows the layout direction, so false aligns text to the right in right-to-left
        // locales.
        val gravity = if (centerAligned) Gravity.CENTER else Gravity.START
        textView.setGravity(gravity)

    }

    @BindingAdapter("imageResourceId")
    @JvmStatic
    fun setImageResourceId(imageView: ImageView, @DrawableRes imageResourceId: Int) {
        imageView.setImageResource(imageResourceId)
    }

    @BindingAdapter("setErrorText")
    @JvmStatic
    fun setErrorText(view: TextInputLayout, text: String?) {
        // Passing null removes any error that is showing.
        view.error = text
    }

    @BindingAdapter("image")
    @JvmStatic
    fun bindImage(imageView: ImageView, image: DownloadableImage?) {
        // A null image makes no call, so the view keeps whatever it already shows.
        image?.let { imageView.setDownloadableImage(it) }
    }
}
