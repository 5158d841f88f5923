/*
 * Binds the more items into item_more rows. Each bind attaches a PositionClickListener that
 * carries the row's position, and onItemClick maps that position back to its MoreItem for the
 * callback.
 */
package com.garbeno.abssstations.ui.more

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.garbeno.abssstations.base.BindingViewHolder
import com.garbeno.abssstations.base.IdentifiableDiffCallback
import com.garbeno.abssstations.base.PresenterViewHolder
import com.garbeno.abssstations.domain.MoreItem
import com.garbeno.abssstations.listener.PositionClickListener
import com.garbeno.abssstations.ui.component.MoreItemPresenter
import com.garbeno.positivalux.R

/**
 * Lists the station's more items; a tap hands the item to [onMoreItemClick].
 */
class MoreAdapter(private val onMoreItemClick: (MoreItem) -> Unit) :
    ListAdapter<MoreItemPresenter, PresenterViewHolder>(IdentifiableDiffCallback()),
    PositionClickListener.ItemClickHandler {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresenterViewHolder =
        BindingViewHolder.from(parent, R.layout.item_more, PresenterViewHolder::class.java)

    override fun onBindViewHolder(holder: PresenterViewHolder, position: Int) {
        holder.bind(getItem(position))
        // The listener is replaced on every bind, so it carries the position of the latest bind.
        holder.itemView.setOnClickListener(PositionClickListener(this, position))
    }

    override fun onItemClick(position: Int, v: View) {
        // Passes on the wrapped domain item, not the presenter.
        onMoreItemClick(getItem(position).item)
    }
}
