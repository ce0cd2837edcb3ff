/*
 * Holds one screen state in LiveData. The state is seeded with initState in init, so currentState
 * is non-null from construction, and observeState passes each new state to a callback bound to the
 * owner's lifecycle.
 */
package ru.cyrodor.gasstations.ui.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel<T : IViewModelState>(initState: T) : ViewModel() {

    val state = MutableLiveData<T>()

    init {
        state.value = initState
    }

    val currentState: T
        get() = state.value!!

    fun observeState(owner: LifecycleOwner, onChanged: (t: T) -> Unit) {
        state.observe(owner) { onChanged.invoke(it!!) }
    }

}
