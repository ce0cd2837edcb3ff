/*
 * Inflates either the authorized or the guest menu resource into a throwaway popup menu and
 * returns its items, in resource order, as a list.
 */
package ru.cyrodor.gasstations.new_design.features.menu

import android.content.Context
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.PopupMenu

import ru.cyrodor.gasstations.R

object CommonMenu {

    fun getItems(context: Context, isAuthorized: Boolean): List<MenuItem> {
        val menuId = if (isAuthorized) R.menu.menu_auth else R.menu.menu_guest

        // The PopupMenu only supplies an empty Menu to inflate into; it is never shown here.
        val stub = PopupMenu(context, null)
        val menu = stub.menu

        val inflater = MenuInflater(context)
        inflater.inflate(menuId, menu)

        val result = mutableListOf<MenuItem>()
        for (i in 0 until menu.size()) {
            result.add(menu.getItem(i))
        }

        return result
    }
}
