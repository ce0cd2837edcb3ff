/*
 * Declares the MVI contract for the goods flow's host screen. User events such as address
 * toggling, cancel and back go in, and a loading, error or initial state comes out. One-off
 * effects cover navigation, errors, closing and proximity confirmation. The Screen interface adds
 * view operations beyond rendering, for navigation, starting and closing the flow, and shop
 * proximity confirmation.
 */
package ru.cyrodor.gasstations.new_design.features.goods.home

import ru.cyrodor.gasstations.new_design.domain.order.models.Shop
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.goods.navigation.GoodsFlowScreen

interface Contract {

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data object GasStationAddressOpened : Event
        data object GasStationAddressClosed : Event
        /**
         * Carries the class of the flow screen that was showing when cancel was tapped, not an
         * instance of it.
         */
        data class CancelClick(val currentScreen: Class<out GoodsFlowScreen>) : Event
        data object BackClick : Event
        data object CloseFlow : Event
    }

    sealed interface State : ru.cyrodor.gasstations.new_design.features.common.mvi.State {
        data object Loading : State
        data object Error : State
        data object Initial : State
    }

    /**
     * Effects are one-off side effects, kept apart from the persistent State.
     */
    sealed interface Effect : SideEffect {
        data class Navigate(val flowScreen: GoodsFlowScreen) : Effect
        data class ShowError(val message: ErrorMessage) : Effect
        data object CloseFlow : Effect
        data object ForceCloseFlow : Effect
        data object AddressShowing : Effect
        data object AddressNotShowing : Effect
        data object NavigateBack : Effect
        data object ShowProximityConfirmation : Effect
        data object StartGoodsFlow : Effect
    }

    interface Screen : ActionableScreen<Event, State> {
        fun navigate(screen: GoodsFlowScreen)
        fun startFlow()
        fun onCloseFlow()
        fun handleCancellation(): Boolean
        fun handleBackNavigation(): Boolean
        fun confirmProximity(shop: Shop)
    }
}
