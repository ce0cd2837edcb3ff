/*
 * Returns the repository's observable list of payment methods, with each emission wrapped in
 * Outcome. It calls the same repository method as ObservePaymentMethodsUseCase.
 */
package ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.PaymentMethodRepository
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod

class GetObservablePaymentMethodsUseCase(
    private val repository: PaymentMethodRepository,
) {
    operator fun invoke(): Flow<Outcome<List<PaymentMethod>>> {
        return repository.getObservablePaymentMethods()
    }
}
