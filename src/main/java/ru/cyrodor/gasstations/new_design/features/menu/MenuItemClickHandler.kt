/*
 * Contract for reacting to a menu entry chosen by its integer id.
 */
package ru.cyrodor.gasstations.new_design.features.menu

interface MenuItemClickHandler {
    fun handle(itemId: Int)
}
