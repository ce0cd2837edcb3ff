/*
 * Feeds payment-method results into ChargingViewModel's screen state. A success rewrites the
 * order's payment list and selected method in one state update. A failure is ignored and keeps the
 * previous values.
 */
package ru.cyrodor.gasstations.new_design.features.charging.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod

internal class PaymentMethodsCollector(
    private val viewModel: ChargingViewModel,
) : FlowCollector<Outcome<List<PaymentMethod>>> {

    override suspend fun emit(value: Outcome<List<PaymentMethod>>) {
        when (value) {
            is Outcome.Success -> {
                // The selection is taken from the unfiltered list, so with [A, B flagged
                // isCurrent] B is chosen, and the chosen method need not be a BankCard.
                val list = value.value
                // paymentMethod keeps only BankCard entries. The selection prefers the method flagged
                // isCurrent, then the first entry. An empty list sets it to null.
                viewModel._screenState.update { state ->
                    state.copy(
                        order = state.order.copy(
                            paymentMethod = list.filterIsInstance<PaymentMethod.BankCard>(),
                            selectedPaymentMethod = list.firstOrNull { it.isCurrent }
                                ?: list.firstOrNull(),
                        )
                    )
                }
            }

            is Outcome.Failure -> Unit
        }
    }
}
