/*
 * No-op DrawerLayout.DrawerListener base, so subclasses override only the drawer callbacks they
 * need and leave the rest empty.
 */
package ru.cyrodor.gasstations.new_design.features.home.adapters

import android.view.View

import androidx.drawerlayout.widget.DrawerLayout

abstract class DrawerListenerAdapter : DrawerLayout.DrawerListener {
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) { }
    override fun onDrawerOpened(drawerView: View) { }
    override fun onDrawerClosed(drawerView: View) { }
    override fun onDrawerStateChanged(newState: Int) { }
}
