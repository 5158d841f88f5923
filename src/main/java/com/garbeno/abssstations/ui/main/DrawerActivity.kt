/*
 * Gives the side-menu screen its drawer. setupDrawer fills drawerList with a DrawerAdapter whose
 * taps go to the presenter, toggleDrawer opens or closes the drawer, and a flag records
 * full-screen mode. The adapter is also a NavigationListener, so the presenter can push items and
 * the selection back into it.
 */
package com.garbeno.abssstations.ui.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garbeno.abssstations.binding.SideMenuItemBinding
import com.garbeno.abssstations.enumswitch.NavViewItem
import com.garbeno.abssstations.enumswitch.NavigationListener
import com.garbeno.abssstations.enumswitch.NavigationPresenter
import com.garbeno.abssstations.enumswitch.NavigationStyle
import com.garbeno.abssstations.manager.LocaleStrings
import com.garbeno.abssstations.ui.BaseActivity
import com.garbeno.positivalux.R

/**
 * Base of the side-menu screen: the navigation presenter, the drawer list (@id/drawerList) of the
 * station's app views, and the full-screen flag that the video page reads.
 */
open class DrawerActivity : BaseActivity() {

    val presenter = NavigationPresenter(this)
    /**
     * Null until setupDrawer runs.
     */
    var drawerAdapter: DrawerAdapter? = null
    val layoutResource: Int = NavigationStyle.SIDE_MENU.layoutRes
    val languageManager: LocaleStrings = LocaleStrings.getInstance("pt")
    private var fullScreenMode = false

    /**
     * Looked up on every access, so it works only after the layout holding drawerList is set, and
     * its parent must be the DrawerLayout.
     */
    private val drawerList: RecyclerView
        get() = findViewById(R.id.drawerList)

    /**
     * Call after the layout is set. A tap on a row selects it through the presenter and closes the
     * drawer.
     */
    open fun setupDrawer() {
        drawerAdapter = DrawerAdapter {
            presenter.onItemSelected(it)
            (drawerList.parent as DrawerLayout).closeDrawer(drawerList)
        }
        drawerList.layoutManager = LinearLayoutManager(this)
        drawerList.adapter = drawerAdapter
    }

    fun toggleDrawer() {
        val drawerLayout = drawerList.parent as DrawerLayout
        if (drawerLayout.isDrawerOpen(drawerList)) drawerLayout.closeDrawer(drawerList)
        else drawerLayout.openDrawer(drawerList)
    }

    /**
     * The flag is only stored here; setFullScreen changes no window flags.
     */
    fun isFullScreen(): Boolean = fullScreenMode

    fun setFullScreen(fullScreen: Boolean) {
        fullScreenMode = fullScreen
    }

    /**
     * One side_menu_item row per nav item; the selected row is drawn selected.
     */
    class DrawerAdapter(private val onClick: (Int) -> Unit) :
        RecyclerView.Adapter<DrawerAdapter.Holder>(), NavigationListener {
        /**
         * Empty until setNavItems is called, so no rows are drawn before the presenter supplies
         * them.
         */
        private var items: List<NavViewItem> = emptyList()
        /**
         * Starts at 0, so the first row shows as selected until onNavItemSelected reports another
         * index.
         */
        private var selected = 0

        class Holder(val binding: SideMenuItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun setNavItems(navItems: List<NavViewItem>) {
            items = navItems
            notifyDataSetChanged()
        }

        override fun onNavItemSelected(index: Int, animate: Boolean) {
            selected = index
            // Every row is rebound, which clears the old selection and marks the new one.
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.side_menu_item, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binding.setPresenter(items[position])
            holder.binding.executePendingBindings()
            holder.binding.root.isSelected = position == selected
            // The position is read when the row is tapped, not captured at bind time, so the index
            // stays correct after rows shift.
            holder.binding.root.setOnClickListener { onClick(holder.bindingAdapterPosition) }
        }
    }
}
