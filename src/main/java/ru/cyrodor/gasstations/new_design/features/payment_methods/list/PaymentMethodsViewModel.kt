/*
 * Drives the payment-methods list screen as an MVI view model: handleEvent turns UI events into
 * screen-state updates or one-off effects such as navigating back, showing an error or showing the
 * addition form. The methods list in state changes only when the observable use case collected in
 * init emits; each Success replaces the mapped list and each Failure clears loading and sends an
 * error. Deleting a card and fetching the addition form each run as one coroutine kept in
 * deleteJob or addJob, and a new request cancels the one before it. Factory builds the view model
 * from the same use cases.
 */
package ru.cyrodor.gasstations.new_design.features.payment_methods.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.DeletePaymentMethodUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.GetObservablePaymentMethodsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.GetPaymentMethodAdditionFormUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.RefreshPaymentMethodsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.UpdatePaymentMethodUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel
import ru.cyrodor.gasstations.new_design.features.payment_methods.list.Contract.Effect
import ru.cyrodor.gasstations.new_design.features.payment_methods.list.Contract.Event
import ru.cyrodor.gasstations.new_design.features.payment_methods.list.Contract.State
import ru.cyrodor.gasstations.new_design.features.payment_methods.list.models.PaymentMethodUi

class PaymentMethodsViewModel(
    private val getPaymentMethods: GetObservablePaymentMethodsUseCase,
    private val paymentMethodMapper: Mapper<PaymentMethod, PaymentMethodUi>,
    private val getPaymentMethodAdditionForm: GetPaymentMethodAdditionFormUseCase,
    private val updatePaymentMethod: UpdatePaymentMethodUseCase,
    private val deletePaymentMethod: DeletePaymentMethodUseCase,
    private val refreshPaymentMethods: RefreshPaymentMethodsUseCase,
    private val errorDecoder: ErrorDecoderNew
) : MviViewModel<State, Event, Effect>() {

    /**
     * Holds the running addition-form request, so a repeated AddClick cancels the older one before
     * starting its own; null until the first request.
     */
    private var addJob: Job? = null
    /**
     * Same role for deletion: only the latest delete request stays alive.
     */
    private var deleteJob: Job? = null

    /**
     * A getter, so each read builds a fresh default State rather than reusing a stored one.
     */
    override val initial get() = State()

    override fun handleEvent(event: Event) {
        when (event) {
            is Event.BackClick -> _sideEffect.trySend(Effect.NavigateBack)
            Event.EditClick -> setEditModeEnabled(enabled = true)
            Event.DoneClick -> setEditModeEnabled(enabled = false)
            Event.AddClick -> getAdditionForm()
            is Event.Select -> updatePaymentMethod(event.method.domainPaymentMethod)
            is Event.Delete -> delete(event.method.domainPaymentMethod)
        }
    }

    init {
        // Collection starts when the view model is created and lasts until viewModelScope is
        // cancelled; onStart shows the loader before the first outcome arrives.
        getPaymentMethods()
            .onStart { _screenState.update { it.copy(isLoading = true) } }
            .onEach { outcome ->
                when (outcome) {
                    is Outcome.Success -> _screenState.update {
                        it.copy(
                            isLoading = false,
                            methods = outcome.value.map { method -> paymentMethodMapper.map(method) })
                    }
                    is Outcome.Failure -> {
                        // On failure the last methods list stays on screen; only loading is
                        // cleared before the decoded message is sent.
                        _screenState.update { it.copy(isLoading = false) }
                        _sideEffect.trySend(Effect.ShowError(errorDecoder.getMessage(outcome.cause)))
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    fun refresh() {
        // Sits outside handleEvent and leaves screen state alone; methods in state change only
        // when the flow collected in init emits a Success.
        refreshPaymentMethods()
    }

    private fun setEditModeEnabled(enabled: Boolean) {
        // The flag is set on the screen and copied onto every item, so with enabled = true a list
        // of three items ends with all three marked isInEditMode = true.
        _screenState.update {
            it.copy(
                isInEditMode = enabled,
                methods = it.methods.map { method -> method.copy(isInEditMode = enabled) })
        }
    }

    private fun delete(method: PaymentMethod) {
        // Only bank cards can be deleted
        if (method !is PaymentMethod.BankCard) return
        // After cancelling, only the newest delete reports its outcome; its job raises loading
        // again before calling the use case.
        deleteJob?.cancel()
        deleteJob = viewModelScope.launch {
            _screenState.update { it.copy(isLoading = true) }
            when (val outcome = deletePaymentMethod(method)) {
                is Outcome.Success -> {
                    // The list in state is not edited here; a refresh is requested instead, and
                    // edit mode is left only on success, while a failure keeps it on.
                    refreshPaymentMethods()
                    _screenState.update { it.copy(isLoading = false, isInEditMode = false) }
                }
                is Outcome.Failure -> {
                    _screenState.update { it.copy(isLoading = false) }
                    _sideEffect.trySend(Effect.ShowError(errorDecoder.getMessage(outcome.cause)))
                }
            }
        }
    }

    private fun getAdditionForm() {
        // Loading is raised before the old job is cancelled; a cancelled job never reaches its own
        // reset, so the new job is the one that clears the loader.
        _screenState.update { it.copy(isLoading = true) }
        addJob?.cancel()
        addJob = viewModelScope.launch {
            val outcome = getPaymentMethodAdditionForm()
            // Cleared before branching, so both a form and an error are shown with the loader
            // already hidden.
            _screenState.update { it.copy(isLoading = false) }
            when (outcome) {
                is Outcome.Success -> _sideEffect.trySend(Effect.ShowAdditionForm(outcome.value))
                is Outcome.Failure -> _sideEffect.trySend(
                    Effect.ShowError(errorDecoder.getMessage(outcome.cause))
                )
            }
        }
    }

    class Factory(
        private val getPaymentMethods: GetObservablePaymentMethodsUseCase,
        private val paymentMethodMapper: Mapper<PaymentMethod, PaymentMethodUi>,
        private val getAdditionForm: GetPaymentMethodAdditionFormUseCase,
        private val updatePaymentMethod: UpdatePaymentMethodUseCase,
        private val deletePaymentMethod: DeletePaymentMethodUseCase,
        private val refreshPaymentMethods: RefreshPaymentMethodsUseCase,
        private val errorDecoder: ErrorDecoderNew
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Unchecked cast: whatever modelClass asks for, a PaymentMethodsViewModel is returned,
            // with getAdditionForm passed under the constructor's name
            // getPaymentMethodAdditionForm.
            return PaymentMethodsViewModel(
                getPaymentMethods = getPaymentMethods,
                paymentMethodMapper = paymentMethodMapper,
                getPaymentMethodAdditionForm = getAdditionForm,
                updatePaymentMethod = updatePaymentMethod,
                deletePaymentMethod = deletePaymentMethod,
                refreshPaymentMethods = refreshPaymentMethods,
                errorDecoder = errorDecoder,
            ) as T
        }
    }
}
