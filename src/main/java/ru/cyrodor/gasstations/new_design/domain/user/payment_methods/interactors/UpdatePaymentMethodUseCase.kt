/*
 * Passes a payment method to the repository's update. The parameter is non-null here, although the
 * repository also accepts null, and the call returns Unit.
 */
package ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors

import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.PaymentMethodRepository
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod

class UpdatePaymentMethodUseCase(
    private val repository: PaymentMethodRepository,
) {
    operator fun invoke(method: PaymentMethod) {
        return repository.update(method)
    }
}
