/*
 * DiffUtil matches rows by runtime class plus itemId, then uses equals to decide whether a matched
 * row needs rebinding.
 */
package com.garbeno.abssstations.base

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Items of the same class and id are the same item; presenters are data classes, so equality
 * compares their contents.
 */
class IdentifiableDiffCallback<T : Identifiable> : DiffUtil.ItemCallback<T>() {
    /**
     * The class test keeps two item types that share an id from counting as one item.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
        oldItem.javaClass == newItem.javaClass && oldItem.itemId() == newItem.itemId()

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
