/*
 * Binds StationItem rows into station_row layouts in the order given. A tap goes through
 * PositionClickListener, which calls onItemClick with the row's position, and the item at that
 * position is passed on.
 */
package com.garbeno.abssstations.ui.stations

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.garbeno.abssstations.base.BindingViewHolder
import com.garbeno.abssstations.base.IdentifiableDiffCallback
import com.garbeno.abssstations.base.PresenterViewHolder
import com.garbeno.abssstations.listener.PositionClickListener
import com.garbeno.positivalux.R

/**
 * Lists the stations by name; a tap hands the station to [onStationClick].
 */
class StationsAdapter(private val onStationClick: (StationItem) -> Unit) :
    ListAdapter<StationItem, PresenterViewHolder>(IdentifiableDiffCallback()),
    PositionClickListener.ItemClickHandler {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresenterViewHolder =
        BindingViewHolder.from(parent, R.layout.station_row, PresenterViewHolder::class.java)

    override fun onBindViewHolder(holder: PresenterViewHolder, position: Int) {
        holder.bind(getItem(position))
        // Replaced on every bind, so it holds the latest bound position.
        holder.itemView.setOnClickListener(PositionClickListener(this, position))
    }

    override fun onItemClick(position: Int, v: View) {
        // Passes the whole StationItem; StationsFragment uses only its id.
        onStationClick(getItem(position))
    }
}
