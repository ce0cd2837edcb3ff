/*
 * Requests the String for adding a payment method through the repository, wrapped in Outcome.
 * Nothing is parsed or checked here.
 */
package ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.PaymentMethodRepository

class GetPaymentMethodAdditionFormUseCase(
    private val repository: PaymentMethodRepository,
) {
    suspend operator fun invoke(): Outcome<String> {
        return repository.getAdditionForm()
    }
}
