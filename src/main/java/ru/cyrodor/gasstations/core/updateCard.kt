/*
 * Suspending entry point that hands the user card refresh to UserManager.
 */
package ru.cyrodor.gasstations.core

internal suspend fun updateCard() {
    UserManager.updateUserCardInContext()
}
