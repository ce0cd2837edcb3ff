/*
 * Sealed set of states for a new-user flow, with validation errors carrying an int message id.
 */
package ru.cyrodor.gasstations.core.dataStates

sealed class NewUserState {
    object Init : NewUserState()
    object IsLoading : NewUserState()
    data class ValidationError(val messageId: Int) : NewUserState()
    data class ServerError(val error: Throwable) : NewUserState()
    object Success : NewUserState()
}
