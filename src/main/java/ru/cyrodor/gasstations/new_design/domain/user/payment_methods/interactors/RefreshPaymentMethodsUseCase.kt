/*
 * Asks the repository to refresh payment methods. The call is not suspending and returns nothing
 * to the caller.
 */
package ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors

import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.PaymentMethodRepository

class RefreshPaymentMethodsUseCase(
    private val repository: PaymentMethodRepository,
) {
    operator fun invoke() {
        repository.refresh()
    }
}
