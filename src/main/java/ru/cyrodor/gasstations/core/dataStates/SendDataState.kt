/*
 * Parcelable sealed states for sending data; Error wraps a Throwable and a mutable isObserved flag
 * that callers can set.
 */
package ru.cyrodor.gasstations.core.dataStates

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class SendDataState : Parcelable {
    object IsLoading : SendDataState()
    object Success : SendDataState()
    object Data : SendDataState()
    data class Error(val error: Throwable, var isObserved: Boolean = false) : SendDataState()
}
