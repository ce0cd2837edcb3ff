/*
 * Provider implementation that delegates entirely to CommonMenu, so both return the same items for
 * the same arguments.
 */
package ru.cyrodor.gasstations.new_design.features.menu

import android.content.Context
import android.view.MenuItem

class MenuItemsProviderImpl : MenuItemsProvider {

    override fun getItems(context: Context, isAuthorized: Boolean): List<MenuItem> {
        return CommonMenu.getItems(context, isAuthorized)
    }
}
