package com.garbeno.abssstations.base

// Abstraction over items that expose a stable id.
interface Identifiable {
    /**
     * Used as the upper bound for BindingViewHolder presenters and info list items.
     */
    fun itemId(): Long
}
