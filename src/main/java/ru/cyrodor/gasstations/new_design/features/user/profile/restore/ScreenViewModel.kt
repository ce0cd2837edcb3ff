/*
 * Turns the restore-button click into a call to RestoreProfileUseCase and reports the result as
 * one-off effects, not as state. handleEvent routes the click to restoreUserProfile. That method
 * raises isLoading, runs the use case in viewModelScope, sends ShowUserProfile on success or
 * ShowError with a decoded message on failure, then clears isLoading. Factory keeps the same two
 * dependencies and passes them into each new instance.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.restore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.profile.RestoreProfileUseCase
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel

/**
 * ViewModel для экрана "Удаление аккаунта".
 * Отвечает за:
 * - Восстановление профиля пользователя по нажатию на кнопку.
 */
class ScreenViewModel(
    private val restoreProfile: RestoreProfileUseCase,
    private val errorDecoder: ErrorDecoderNew
) : MviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    /**
     * Builds a new default State on each access, so the starting isLoading value comes from
     * State's defaults.
     */
    override val initial: Contract.State
        get() = Contract.State()

    override fun handleEvent(event: Contract.Event) {
        when (event) {
            Contract.Event.RestoreProfileClick -> restoreUserProfile()
        }
    }

    /**
     * Job текущего запроса.
     */
    private var restoreProfileJob: Job? = null

    class Factory(
        private val restoreProfile: RestoreProfileUseCase,
        private val errorDecoder: ErrorDecoderNew
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds a ScreenViewModel from the held dependencies whatever modelClass is asked
            // for, and casts it to T.
            return ScreenViewModel(
                restoreProfile = restoreProfile,
                errorDecoder = errorDecoder
            ) as T
        }

    }

    /**
     * Восстанавливаем профиль пользователя.
     */
    private fun restoreUserProfile() {
        _screenState.update { it.copy(isLoading = true) }
        // A repeated click cancels the previous job and keeps only the new one in
        // restoreProfileJob. isLoading was already set to true above, so the overlay stays shown
        // across the restart.
        restoreProfileJob?.cancel()
        restoreProfileJob = viewModelScope.launch {
            when (val outcome = restoreProfile()) {
                is Outcome.Success -> _sideEffect.trySend(Contract.Effect.ShowUserProfile)
                is Outcome.Failure -> _sideEffect.trySend(Contract.Effect.ShowError(
                    errorDecoder.getMessage(outcome.cause)
                ))
            }
            // The reset runs after either outcome, once the effect has been sent, so the overlay
            // hides only after the result has been reported.
            _screenState.update { it.copy(isLoading = false) }
        }
    }

}
