/*
 * Receives order snapshots from a flow, copies each one's UI form into the view model's screen
 * state, then reacts to its status. Processing or refueling logs order creation, opens the
 * refueling screen, starts refuel processing for this order id and cancels the SBP payment job.
 * Success or failure opens the final screen and stops processing, and failure also stores an error
 * message. Any other status sends, at most once per created order, a redirect to the bank app
 * built from the stored SBP links.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.new_design.domain.refueling.model.OrderDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.OrderStatusDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.toUi
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.refueling.navigation.RefuelingFlowScreen

class SbpPaymentCollector(
    private val viewModel: RefuelingViewModel,
    private val orderId: String,
) : FlowCollector<OrderDomain> {
    override suspend fun emit(domain: OrderDomain) {
        viewModel._screenState.update { state ->
            state.copy(
                progress = domain.toUi(),
            )
        }
        when (domain.status) {
            OrderStatusDomain.PROCESSING, OrderStatusDomain.REFUELING -> {
                AnalyticsManager.logEvent(RedesignAnalyticEvent.GsOrderCreate(payBy = RedesignAnalyticEvent.GsOrderCreate.PayBy.SBP))
                viewModel.sendEffect(Contract.Effect.NavigateTo(RefuelingFlowScreen.Refueling))
                viewModel.startProcessingRefuel(orderId)
                viewModel.sbpPaymentProcessingJob?.cancel()
            }

            OrderStatusDomain.SUCCESS -> {
                viewModel.sendEffect(Contract.Effect.NavigateTo(RefuelingFlowScreen.Success))
                viewModel.stopProcessingRefuel()
            }

            OrderStatusDomain.FAILED -> {
                viewModel.sendEffect(Contract.Effect.NavigateTo(RefuelingFlowScreen.Error))
                // When the order carries no error text, a fixed fallback string is shown instead.
                viewModel._screenState.update { state ->
                    state.copy(
                        error = ErrorMessage.Text(domain.errorText ?: "Ошибка"),
                    )
                }
                viewModel.stopProcessingRefuel()
            }

            else -> {
                // Redirect to the bank app only once per created order
                if (!viewModel.isRedirectedForLastCreatedOrderId) {
                    // The flag is set before the links are checked, so if no SBP links are stored,
                    // the redirect is still marked as done and is not retried for this order.
                    viewModel.isRedirectedForLastCreatedOrderId = true
                    viewModel.currentState.sbpLinks?.let { sbpLinks ->
                        viewModel.sendEffect(Contract.Effect.RedirectBySbpLink(domain.id, sbpLinks))
                    }
                }
            }
        }
    }
}
