/*
 * Returns the repository's observable payment-method list wrapped in Outcome. It delegates to the
 * same repository method as GetObservablePaymentMethodsUseCase, so both classes give callers that
 * repository call.
 */
package ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.PaymentMethodRepository
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod

class ObservePaymentMethodsUseCase(
    private val repository: PaymentMethodRepository,
) {
    operator fun invoke(): Flow<Outcome<List<PaymentMethod>>> {
        return repository.getObservablePaymentMethods()
    }
}
