/*
 * Suspending entry point that hands the card levels refresh to UserManager.
 */
package ru.cyrodor.gasstations.core

internal suspend fun updateCardLevels() {
    UserManager.updateCardLevelsInContext()
}
