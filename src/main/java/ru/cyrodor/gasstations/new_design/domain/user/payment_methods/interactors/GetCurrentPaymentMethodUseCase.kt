/*
 * Exposes the repository's flow of the current payment method, which may emit null. It is not
 * suspending because the caller collects the flow.
 */
package ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.PaymentMethodRepository
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod

class GetCurrentPaymentMethodUseCase(
    private val repository: PaymentMethodRepository,
) {
    operator fun invoke(): Flow<PaymentMethod?> {
        return repository.observeCurrentPaymentMethod()
    }
}
