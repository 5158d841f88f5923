/*
 * Receives the navigation items and the index to mark as selected.
 */
package com.garbeno.abssstations.enumswitch

interface NavigationListener {
    fun setNavItems(navItems: List<NavViewItem>)
    fun onNavItemSelected(index: Int, animate: Boolean)
}
