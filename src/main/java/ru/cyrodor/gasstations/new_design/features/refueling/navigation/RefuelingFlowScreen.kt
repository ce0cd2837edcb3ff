/*
 * Defines the closed set of destinations in the refueling flow. Because the interface is sealed, a
 * `when` over it can be exhaustive without an else branch. Most destinations are singletons; a few
 * carry arguments.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.navigation

import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

sealed interface RefuelingFlowScreen {
    data class BankCardAddition(val form: String) : RefuelingFlowScreen
    /**
     * As a data object, each argument-free screen is a single instance whose toString is its bare
     * name.
     */
    data object BankCards : RefuelingFlowScreen
    data object Bonuses : RefuelingFlowScreen
    data class Cancellation(val cancellationTexts: CancellationTexts) : RefuelingFlowScreen
    data object Error : RefuelingFlowScreen
    data object FuelList : RefuelingFlowScreen
    /**
     * Equality is by value, so two instances with the same number and address compare equal.
     */
    data class GasStationInfo(val number: Int, val address: String) : RefuelingFlowScreen
    data object Instructions : RefuelingFlowScreen
    data object OrderSummary : RefuelingFlowScreen
    data object OrderVolume : RefuelingFlowScreen
    data object Refueling : RefuelingFlowScreen
    data object SbpBanks : RefuelingFlowScreen
    data object SbpPaymentPending : RefuelingFlowScreen
    data object Success : RefuelingFlowScreen
    data object SuccessfulOrderDetails : RefuelingFlowScreen
    data object TankEdit : RefuelingFlowScreen
    data object Transactions : RefuelingFlowScreen
}
