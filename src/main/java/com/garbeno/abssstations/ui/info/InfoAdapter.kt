/*
 * Renders the mixed list that InfoFragment builds: getItemViewType maps each presenter class to a
 * layout, onCreateViewHolder inflates that layout with a matching holder, and onBindViewHolder
 * hands the item to that holder.
 */
package com.garbeno.abssstations.ui.info

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.garbeno.abssstations.base.BindingViewHolder
import com.garbeno.abssstations.base.Identifiable
import com.garbeno.abssstations.base.IdentifiableDiffCallback
import com.garbeno.abssstations.base.PresenterViewHolder
import com.garbeno.abssstations.ui.component.InfoContactViewHolder
import com.garbeno.abssstations.ui.component.InfoImagePresenter
import com.garbeno.abssstations.ui.component.InfoTextViewPresenter
import com.garbeno.positivalux.R

/**
 * Shows the info text, image and contact presenters, each with its own row layout.
 */
class InfoAdapter : ListAdapter<Identifiable, BindingViewHolder<*, *>>(IdentifiableDiffCallback()) {

    /**
     * The layout id doubles as the view type, so it can be inflated directly; anything that is
     * neither text nor image is treated as a contact.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is InfoTextViewPresenter -> R.layout.info_text_view
        is InfoImagePresenter -> R.layout.item_info_image
        else -> R.layout.item_info_contact
    }

    /**
     * Contact rows need InfoContactViewHolder; text and image rows share the generic
     * PresenterViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*, *> =
        if (viewType == R.layout.item_info_contact) {
            BindingViewHolder.from(parent, viewType, InfoContactViewHolder::class.java)
        } else {
            BindingViewHolder.from(parent, viewType, PresenterViewHolder::class.java)
        }

    // Each view type's holder takes the presenter class that getItemViewType picked it for.
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BindingViewHolder<*, *>, position: Int) {
        (holder as BindingViewHolder<*, Identifiable>).bind(getItem(position))
    }
}
