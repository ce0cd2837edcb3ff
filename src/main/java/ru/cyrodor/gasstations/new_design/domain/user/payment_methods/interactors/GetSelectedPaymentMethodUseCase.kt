/*
 * Gets the selected payment method once through the repository. The result type holds a non-null
 * PaymentMethod, unlike the nullable flow from GetCurrentPaymentMethodUseCase.
 */
package ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.PaymentMethodRepository
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod

class GetSelectedPaymentMethodUseCase(
    private val repository: PaymentMethodRepository,
) {
    suspend operator fun invoke(): Outcome<PaymentMethod> {
        return repository.getSelectedPaymentMethod()
    }
}
