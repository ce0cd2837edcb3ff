/*
 * Contract for storing and reading the last visited screen index.
 */
package ru.cyrodor.gasstations.new_design.domain.settings

interface SettingsRepository {
    val lastVisitedScreen : Int
    fun saveScreen(index: Int)

}
