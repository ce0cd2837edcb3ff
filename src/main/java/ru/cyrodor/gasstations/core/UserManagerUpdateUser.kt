/*
 * Delegates to UserManager.updateUserInContext, with no extra handling around the call.
 */
package ru.cyrodor.gasstations.core

internal suspend fun updateUser() {
    UserManager.updateUserInContext()
}
