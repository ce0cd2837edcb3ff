/*
 * A closed set of auth outcomes: registration needed, a failure, or user data received.
 */
package ru.cyrodor.gasstations.models.auth

sealed class StateAuthData {
    data object NeedRegistration: StateAuthData()
    /**
     * The throwable is kept as given for the observer to handle.
     */
    data class Error(val error: Throwable) : StateAuthData()
    data class SuccessGetUserData(val userAuthInfo: UserAuthenticationInfo) : StateAuthData()
}
