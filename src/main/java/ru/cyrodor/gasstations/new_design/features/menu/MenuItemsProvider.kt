/*
 * Supplies platform menu items, choosing the set by the authorization flag.
 */
package ru.cyrodor.gasstations.new_design.features.menu

import android.content.Context
import android.view.MenuItem

interface MenuItemsProvider {
    fun getItems(context: Context, isAuthorized: Boolean): List<MenuItem>
}
