/*
 * Defines the start-refuel screen's contract in MVI form. State is what the screen renders, Event
 * is what the screen sends in, and Effect is what the screen receives as one-shot output: routes,
 * opening fueling or charging for a Shop, and errors. The contract declares these types only and
 * has no behaviour of its own.
 */
package ru.cyrodor.gasstations.new_design.features.start_refuel

import ru.cyrodor.gasstations.new_design.domain.order.models.Shop
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.refueling.model.GasStationDetailsUi
import ru.cyrodor.gasstations.new_design.features.refueling.model.LocationState
import ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models.FuelDispenserUi

interface Contract {

    /**
     * Every field has a default, so State() means not loading, no station, no dispensers, no
     * electro, location off, GPS off, no permission and no error.
     */
    data class State(
        val isLoading: Boolean = false,
        val gasStation: GasStationDetailsUi? = null,
        val fuelDispenserList: List<FuelDispenserUi> = emptyList(),
        val hasElectro: Boolean = false,
        val locationState: LocationState = LocationState.LocationOff,
        val isGpsOn: Boolean = false,
        val hasPermission: Boolean = false,
        val error: ErrorMessage? = null
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {

        /**
         * The GPS flag and the permission flag always travel together in one event.
         */
        data class UpdateLocationEnv(
            val isGpsOn: Boolean,
            val hasPermission: Boolean
        ) : Event

        data object Retry : Event

        data object ElectroChosen : Event
        data class DispenserChosen(val dispenser: FuelDispenserUi) : Event

        data object ConfirmLocationAccepted : Event
    }

    sealed interface Effect : SideEffect {

        data object RouteToSelectPoint : Effect

        data object RouteToConfirm : Effect

        /**
         * selectedDispenser defaults to null, so fueling can open without a chosen dispenser.
         * activeOrderId is nullable here and in OpenCharging.
         */
        data class OpenFueling(
            val shop: Shop,
            val activeOrderId: String?,
            val selectedDispenser: FuelDispenserUi? = null
        ) : Effect

        data class OpenCharging(
            val shop: Shop,
            val activeOrderId: String?
        ) : Effect

        data class ShowError(val message: ErrorMessage) : Effect
    }

    /**
     * Binds ActionableScreen to this contract's Event and State. Effect is not one of its type
     * arguments.
     */
    interface RefuelingScreen : ActionableScreen<Event, State>
}
