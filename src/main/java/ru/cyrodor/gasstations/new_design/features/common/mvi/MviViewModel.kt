/*
 * A base view model that keeps screen state in a MutableStateFlow seeded from the subclass's
 * initial value. The UI sees this state as LiveData tied to viewModelScope. Subclasses change
 * state through updateState reducers and send one-off side effects through a buffered channel.
 */
package ru.cyrodor.gasstations.new_design.features.common.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class MviViewModel<S: State, E: Event, SE: SideEffect>: ViewModel() {

    private val initialState: S by lazy(LazyThreadSafetyMode.NONE) { initial }
    protected abstract val initial: S

    val _screenState: MutableStateFlow<S> = MutableStateFlow(initialState)

    val currentState: S get() = _screenState.value

    /**
     * The update call reruns the block if another writer changed the value in the meantime, so the
     * block should only compute a new state.
     */
    protected fun updateState(block: S.() -> S) {
        _screenState.update { it.block() }
    }

    /**
     * The LiveData collects this flow while it has active observers, and the two prints log when
     * that collection starts and ends.
     */
    val screenState = _screenState
        // Log when flow is subscribed
        .onSubscription {
            println("${this@MviViewModel::class.java.simpleName} subscription started")
        }
        // Log when flow is completed
        .onCompletion {
            println("${this@MviViewModel::class.java.simpleName} subscription completed")
        }
        .asLiveData(viewModelScope.coroutineContext)

    abstract fun handleEvent(event: E)

    val _sideEffect = Channel<SE>(capacity = Channel.BUFFERED)
    val sideEffect = _sideEffect.receiveAsFlow()

    fun sendEffect(effect: SE) {
        // The launch returns at once, and sends still pending are cancelled when viewModelScope is
        // cleared.
        viewModelScope.launch {
            _sideEffect.send(effect)
        }
    }
}
