/*
 * Forwards menu item clicks to MenuItemNavigationResolver and discards its result, which says
 * whether the id was recognized.
 */
package ru.cyrodor.gasstations.new_design.features.home

import ru.cyrodor.gasstations.new_design.features.menu.MenuItemClickHandler

class MenuItemClickHandlerImpl : MenuItemClickHandler {
    override fun handle(itemId: Int) {
        MenuItemNavigationResolver.navigate(itemId)
    }
}
