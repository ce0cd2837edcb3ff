/*
 * Send states where Success carries a result of any type T; Error holds a Throwable plus a mutable
 * isObserved flag.
 */
package ru.cyrodor.gasstations.core.dataStates

sealed class SendDataStateWithResult {
    object IsLoading : SendDataStateWithResult()
    data class Success<T>(val obj: T) : SendDataStateWithResult()

    object Data : SendDataStateWithResult()
    data class Error(val error: Throwable, var isObserved: Boolean = false) :
        SendDataStateWithResult()
}
