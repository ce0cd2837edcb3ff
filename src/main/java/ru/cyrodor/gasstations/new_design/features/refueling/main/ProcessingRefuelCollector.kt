/*
 * Reacts to each order update during refuel processing. Progress and loading are refreshed first,
 * and then the status picks the next screen. Success and failure both send a navigation effect and
 * then stop processing. Any other non-progress status with an SBP bank selected leads to a pending
 * screen and one redirect per order, tracked in the view model's sbpRedirectHandledForOrderId.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import ru.cyrodor.gasstations.new_design.domain.refueling.model.OrderDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.OrderStatusDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.toUi
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.refueling.navigation.RefuelingFlowScreen

internal class ProcessingRefuelCollector(private val model: RefuelingViewModel) : FlowCollector<OrderDomain> {
    override suspend fun emit(value: OrderDomain) {
        // progress is refreshed on every emission, before the status branch, so in-progress updates
        // are shown too.
        model._screenState.update {
            it.copy(
                progress = value.toUi()
            )
        }
        // Loading is cleared on every emission, including in-progress ones.
        model.setLoading(false)
        when (value.status) {
            OrderStatusDomain.SUCCESS -> {
                // Runs before the Success navigation effect is sent.
                model.updateTransactionToRate()
                model.sendEffect(
                    Contract.Effect.NavigateTo(
                        screen = RefuelingFlowScreen.Success
                    )
                )
                model.stopProcessingRefuel()
            }

            OrderStatusDomain.FAILED -> {
                model.sendEffect(
                    Contract.Effect.NavigateTo(
                        screen = RefuelingFlowScreen.Error
                    )
                )
                model._screenState.update {
                    // Falls back to "Ошибка" when the order has no error text.
                    it.copy(
                        error = ErrorMessage.Text(value.errorText ?: "Ошибка")
                    )
                }
                model.stopProcessingRefuel()
            }

            // In-progress statuses change only progress and loading.
            OrderStatusDomain.PROCESSING,
            OrderStatusDomain.REFUELING -> return

            else -> {
                // Any other status does nothing unless an SBP bank is selected.
                if (model._screenState.value.order.selectedSbpBank != null) {
                    // An order that was already redirected returns here, so its repeated emissions
                    // neither navigate nor redirect again.
                    if (model.sbpRedirectHandledForOrderId == value.id) return
                    model.sendEffect(
                        Contract.Effect.NavigateTo(
                            screen = RefuelingFlowScreen.SbpPaymentPending
                        )
                    )
                    // With no link yet, the pending screen is shown but the id stays unrecorded,
                    // so the next emission for this order navigates again and retries the
                    // redirect.
                    val link = model._screenState.value.sbpLinks ?: return
                    model.sbpRedirectHandledForOrderId = value.id
                    model._sideEffect.trySend(
                        Contract.Effect.RedirectBySbpLink(
                            orderId = value.id,
                            link = link
                        )
                    )
                }
            }
        }
    }
}
