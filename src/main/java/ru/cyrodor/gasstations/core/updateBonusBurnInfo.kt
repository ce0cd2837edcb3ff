/*
 * Suspending entry point that hands bonus burn info refresh to UserManager.
 */
package ru.cyrodor.gasstations.core

internal suspend fun updateBonusBurnInfo() {
    UserManager.updateBonusBurnInfoInContext()
}
