/*
 * Exposes shared payment state from `PaymentManager` as LiveData and runs card binding and
 * deletion through the pay repository in `viewModelScope`. Each request first emits `IsLoading`
 * into its own `StateFlow`, then `Success` or `Error` with the throwable, each wrapped in `Event`.
 * A successful bind also publishes the returned form, before its state changes. Listing,
 * refreshing and choosing a payment method are delegated straight to `PaymentManager`.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.paymentMethods

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import ru.cyrodor.gasstations.core.PaymentManager
import ru.cyrodor.gasstations.core.dataStates.SendDataState
import ru.cyrodor.gasstations.models.pay.PaymentMethod
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.utilities.Event

class FuelPaymentMethodViewModel : ViewModel() {

    private val payRepository = RepositoryProvider.providePayRepository()

    /**
     * Starting at `SendDataState.Data` marks the idle state before any request.
     */
    private val _bindCardState = MutableStateFlow<Event<SendDataState>>(Event(SendDataState.Data))
    /**
     * Holds null until the first successful bind supplies a form.
     */
    private val _bindCardForm = MutableStateFlow<Event<String?>>(Event(null))
    private val _deleteCardState = MutableStateFlow<Event<SendDataState>>(Event(SendDataState.Data))

    val paymentMethodsLoadingState = PaymentManager.paymentMethodsLoadingState.asLiveData()
    val paymentMethods = PaymentManager.paymentMethods.asLiveData()
    val selectedPaymentMethod = PaymentManager.selectedPaymentMethod.asLiveData()
    val bindCardState = _bindCardState.asLiveData()
    val bindCardForm = _bindCardForm.asLiveData()
    val deleteCardState = _deleteCardState.asLiveData()

    fun updateBankCardList() = PaymentManager.updateBankCardList()

    fun bindBankCard() {
        viewModelScope.launch {
            _bindCardState.value = Event(SendDataState.IsLoading)
            // The current API server's base path is handed to the repository with the bind
            // request.
            val basePath = ApiFactory.apiServer.basePath
            when (val response = payRepository.bindBankCard(basePath)) {
                is ApiResponse.Success -> {
                    // The form is set before the state turns to `Success`, so it is already
                    // published when `Success` is emitted.
                    _bindCardForm.value = Event(response.data.form)
                    _bindCardState.value = Event(SendDataState.Success)
                }
                is ApiResponse.Error -> {
                    _bindCardState.value = Event(SendDataState.Error(response.throwable))
                }
            }
        }
    }

    fun deleteBankCard(token: String) {
        viewModelScope.launch {
            _deleteCardState.value = Event(SendDataState.IsLoading)
            // The token tells the repository which card to delete; the result goes only to
            // `_deleteCardState`.
            when (val response = payRepository.deleteBankCard(token)) {
                is ApiResponse.Success -> _deleteCardState.value = Event(SendDataState.Success)
                is ApiResponse.Error -> {
                    _deleteCardState.value = Event(SendDataState.Error(response.throwable))
                }
            }
        }
    }

    fun updatePaymentMethod(paymentMethod: PaymentMethod) =
        PaymentManager.updatePaymentMethod(paymentMethod)
}
