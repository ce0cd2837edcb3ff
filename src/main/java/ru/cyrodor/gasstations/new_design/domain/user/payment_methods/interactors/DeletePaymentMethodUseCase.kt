/*
 * Removes a saved bank card by passing it straight to the repository. The parameter type keeps an
 * Sbp method from being passed, and the repository's Outcome is returned as is.
 */
package ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.PaymentMethodRepository
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod

class DeletePaymentMethodUseCase(
    private val repository: PaymentMethodRepository,
) {
    suspend operator fun invoke(method: PaymentMethod.BankCard): Outcome<Unit> {
        return repository.delete(method)
    }
}
