/*
 * Wraps one MoreItem as a list row, passing its title through and using its id as itemId.
 */
package com.garbeno.abssstations.ui.component

import com.garbeno.abssstations.base.Identifiable
import com.garbeno.abssstations.domain.MoreItem

/**
 * One entry of the more list (item_more).
 */
data class MoreItemPresenter(val item: MoreItem) : Identifiable {

    val title: String?
        get() = item.title

    override fun itemId(): Long = item.id
}
