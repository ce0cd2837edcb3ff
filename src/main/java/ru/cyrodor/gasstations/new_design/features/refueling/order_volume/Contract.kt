/*
 * Declares the events, state and one-shot effects for the refueling volume screen in an MVI setup.
 * The screen, as an ActionableScreen over Event and State, sends user actions as Event values and
 * renders State. Effects carry actions that should happen once, such as moving on with the chosen
 * amount or opening tank volume editing.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.order_volume

import java.math.BigDecimal

import ru.cyrodor.gasstations.new_design.domain.refueling.model.AmountType
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue
import ru.cyrodor.gasstations.new_design.features.refueling.order_volume.models.PurchaseMode
import ru.cyrodor.gasstations.new_design.features.refueling.order_volume.models.RefuelingPreset

interface Contract {

    interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data class ModeSelect(val mode: PurchaseMode) : Event
        data class PresetSelect(val preset: RefuelingPreset) : Event
        data object InputFieldClick : Event
        /**
         * Carries the raw field text, so parsing it into a number happens wherever the event is
         * handled, not here.
         */
        data class VolumeEdit(val value: String) : Event
        data object NextClick : Event

        data object TankEditClick : Event
    }

    /**
     * Every field has a default, so State() is a blank, non-loading screen that cannot proceed.
     */
    data class State(
        val subtitle: StringValue = StringValue.Empty,
        val suffix: StringValue = StringValue.Empty,
        val purchaseModes: List<PurchaseMode> = emptyList(),
        val presets: List<RefuelingPreset> = emptyList(),
        val oppositeModeDescription: StringValue? = null,
        val oppositeValue: StringValue = StringValue.Empty,
        val fullTankModeDescription: StringValue? = null,
        val editableValue: String = "",
        val isCanProceed: Boolean = false,
        val isLoading: Boolean = false,
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    sealed interface Effect : SideEffect {
        /**
         * Amounts travel as exact BigDecimal values, unlike the String editableValue kept in
         * State.
         */
        data class ProceedNext(val type: AmountType, val valueToPurchase: BigDecimal, val oppositeValue: BigDecimal) : Effect
        data object ShowTankVolumeEdit : Effect
    }

    interface Screen : ActionableScreen<Event, State>

}
