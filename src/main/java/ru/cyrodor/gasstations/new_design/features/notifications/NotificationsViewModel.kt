/*
 * Holds the notifications screen state and fills it from GetNotificationsUseCase. A load starts on
 * creation and again on each Refresh event. Each load cancels the previous one and sets isLoading.
 * It then stores the list on success, or on failure clears isLoading and sends an error-message
 * effect built by the error decoder.
 */
package ru.cyrodor.gasstations.new_design.features.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.notifications.interactors.GetNotificationsUseCase
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel

class NotificationsViewModel(
    private val getNotifications: GetNotificationsUseCase,
    private val errorDecoder: ErrorDecoderNew,
) : MviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    class Factory(
        private val getNotifications: GetNotificationsUseCase,
        private val errorDecoder: ErrorDecoderNew,
    ) : ViewModelProvider.Factory {

        /**
         * Returns a NotificationsViewModel through an unchecked cast, whatever modelClass is
         * requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            NotificationsViewModel(getNotifications, errorDecoder) as T
    }


    /**
     * Tracks the in-flight load so that a newer one can cancel it.
     */
    private var loadNotificationsJob: Job? = null


    init {
        // Starts loading as soon as the view model is created.
        loadNotifications()
    }


    override val initial get() = Contract.State()


    override fun handleEvent(event: Contract.Event) {
        when (event) {

            is Contract.Event.Refresh -> loadNotifications()
        }
    }


    private fun loadNotifications() {
        // Cancelling the previous load keeps a slow earlier response from overwriting a newer one.
        loadNotificationsJob?.cancel()

        // isLoading is set before the coroutine starts, so the indicator appears at once.
        _screenState.update { it.copy(isLoading = true) }
        loadNotificationsJob = viewModelScope.launch {
            when(val outcome = getNotifications()) {

                is Outcome.Success -> _screenState.update {
                    it.copy(isLoading = false, notifications = outcome.value)
                }

                is Outcome.Failure -> {

                    // On failure, the previously loaded notifications are kept and only the
                    // loading flag is cleared.
                    _screenState.update {
                        it.copy(isLoading = false)
                    }

                    // The error goes out as a one-off effect instead of being stored in state.
                    _sideEffect.trySend(Contract.Effect.ShowError(errorDecoder.getMessage(outcome.cause)))
                }
            }
        }
    }

}
