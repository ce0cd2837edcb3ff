/*
 * Contract for saving and reading back which nested screen was visited last.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.view

import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.models.NestedScreen

interface NestedScreenPrefs {
    val lastVisitedNestedScreen: NestedScreen
    fun saveLastVisitedNestedScreen(screen: NestedScreen)
}
