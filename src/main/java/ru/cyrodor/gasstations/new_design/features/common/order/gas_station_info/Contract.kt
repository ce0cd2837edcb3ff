/*
 * Declares the MVI contract for the gas-station info screen: a state holding the station number
 * and address, one return-to-order event, and the screen type binding them.
 */
package ru.cyrodor.gasstations.new_design.features.common.order.gas_station_info

import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen

interface Contract {

    data class State(
        val number: Int,
        val address: String
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data object ReturnToOrderClick : Event
    }

    interface Screen : ActionableScreen<Event, State>
}
