package ru.cyrodor.gasstations.utilities

import androidx.lifecycle.MediatorLiveData

internal fun <T> MediatorLiveData<T>.postValue(
    distinctUntilChanged: Boolean,
    newValue: T,
) {
    val currentValue = value ?: postValue(newValue)
    // Skips the post only when distinctUntilChanged is set and the values are equal.
    if (distinctUntilChanged && currentValue == newValue) return
    postValue(newValue)
}
