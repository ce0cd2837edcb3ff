/*
 * Parcelable states of a data load; Error holds its throwable and a mutable isObserved flag, false
 * by default.
 */
package ru.cyrodor.gasstations.core.dataStates

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class LoadingDataState : Parcelable {
    data object Data : LoadingDataState()
    object IsLoading : LoadingDataState()
    data class Error(val error: Throwable, var isObserved: Boolean = false) : LoadingDataState()
}
