/*
 * A base view model whose subclasses expose a state flow and handle events, and send one-off side
 * effects through a buffered channel that each collector drains.
 */
package ru.cyrodor.gasstations.new_design.features.common.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

abstract class BaseMviViewModel<S: State, E: Event, SE: SideEffect>: ViewModel() {

    abstract val screenState: Flow<S>

    abstract fun handleEvent(event: E)

    protected val _sideEffect = Channel<SE>(capacity = Channel.BUFFERED)
    val sideEffect = _sideEffect.receiveAsFlow()

    protected fun sendEffect(effect: SE) {
        // Launching here lets callers send without suspending, and effects wait in the buffer
        // until collected.
        viewModelScope.launch {
            _sideEffect.send(effect)
        }
    }
}
