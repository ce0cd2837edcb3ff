/*
 * Loads the payment methods once through the suspend repository call, unlike the flow-based use
 * cases, and returns the repository's Outcome without changes.
 */
package ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.PaymentMethodRepository
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod

class GetPaymentMethodsUseCase(
    private val repository: PaymentMethodRepository,
) {
    suspend operator fun invoke(): Outcome<List<PaymentMethod>> {
        return repository.getPaymentMethods()
    }
}
