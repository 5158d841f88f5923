/*
 * A horizontal bar that builds one equal-width text button per nav item and reports taps by index
 * to an ItemSelectionListener; the presenter drives it back through setNavItems and
 * onNavItemSelected.
 */
package com.garbeno.abssstations.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.garbeno.abssstations.NavigationConfig
import com.garbeno.abssstations.enumswitch.ItemSelectionListener
import com.garbeno.abssstations.enumswitch.NavViewItem
import com.garbeno.abssstations.enumswitch.NavigationListener

/**
 * Bottom bar with one button per nav item. Button i uses NavigationConfig.buttonIcons[i] as its
 * background and shows the item's title; the selected button is in the selected state.
 */
class ARBottomView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), NavigationListener {
    private var listener: ItemSelectionListener? = null

    init {
        orientation = HORIZONTAL
    }

    fun setListener(listener: ItemSelectionListener?) {
        this.listener = listener
    }

    override fun setNavItems(navItems: List<NavViewItem>) {
        // Rebuilt from scratch, so the indices always match the list just given.
        removeAllViews()
        navItems.forEachIndexed { index, item ->
            val button = TextView(context)
            button.text = item.title
            button.gravity = Gravity.CENTER
            // These padding values are in pixels.
            button.setPadding(8, 24, 8, 24)
            // Items beyond the end of the icon list get no background.
            NavigationConfig.buttonIcons.getOrNull(index)?.let { button.setBackgroundResource(it) }
            button.setOnClickListener { listener?.onItemSelected(index) }
            // A zero width with weight 1 splits the bar evenly.
            addView(button, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }

    /**
     * Without animate only the selection is shown. With animate (navigation from a more item) the
     * button is tapped, so its listener navigates to the slot.
     */
    override fun onNavItemSelected(index: Int, animate: Boolean) {
        if (animate) {
            // An index with no button does nothing.
            getChildAt(index)?.performClick()
            return
        }
        for (i in 0 until childCount) {
            // A negative or out-of-range index leaves every button unselected.
            getChildAt(i).isSelected = i == index
        }
    }
}
