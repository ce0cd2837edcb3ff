/*
 * Exposes the user and payment-method state held by UserManager and PaymentManager as LiveData,
 * and forwards refresh calls to those managers without keeping state of its own.
 */
package ru.cyrodor.gasstations.ui.other.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import ru.cyrodor.gasstations.core.PaymentManager
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.models.pay.PaymentMethod
import ru.cyrodor.gasstations.models.user.User

class OtherViewModel : ViewModel() {

    /**
     * Converted once at construction; the flow is collected only while this LiveData has active
     * observers.
     */
    val selectedPaymentMethod: LiveData<PaymentMethod?> = PaymentManager.selectedPaymentMethod.asLiveData()

    val user: LiveData<User> get() = UserManager.user
    val userLoadingState: LiveData<LoadingDataState> get() = UserManager.userLoadingState

    fun updateUser() = UserManager.updateUser()
    fun updateBankCardList() = PaymentManager.updateBankCardList()
}
