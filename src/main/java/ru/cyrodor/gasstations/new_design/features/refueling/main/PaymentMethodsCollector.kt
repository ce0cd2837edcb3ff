/*
 * Fills the order's payment options from a payment-methods result. Only bank cards are kept as the
 * list, and one selected method is picked. A failure leaves the state unchanged.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod

internal class PaymentMethodsCollector(private val model: RefuelingViewModel) : FlowCollector<Outcome<List<PaymentMethod>>> {
    override suspend fun emit(value: Outcome<List<PaymentMethod>>) {
        if (value is Outcome.Success) model._screenState.update {
            val cards = value.value.filterIsInstance<PaymentMethod.BankCard>()
            // The selection uses the full list, not just the cards: the first item marked current,
            // else the first item, else null when the list is empty.
            it.copy(
                order = model._screenState.value.order.copy(
                    paymentMethod = cards,
                    selectedPaymentMethod = value.value.firstOrNull { it.isCurrent }
                        ?: value.value.firstOrNull()
                )
            )
        }
    }
}
