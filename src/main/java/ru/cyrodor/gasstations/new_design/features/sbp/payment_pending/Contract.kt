/*
 * Screen contract for the payment-pending screen. It has no state and one event, the tap that asks
 * to open the bank app again.
 */
package ru.cyrodor.gasstations.new_design.features.sbp.payment_pending

import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen

interface Contract {

    interface Screen : ActionableScreen<Event, State>

    /**
     * The screen keeps no state.
     */
    data object State : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data object OpenBankAppClick : Event
    }
}
