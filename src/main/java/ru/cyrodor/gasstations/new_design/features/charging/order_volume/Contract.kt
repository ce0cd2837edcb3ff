/*
 * Defines the state, user events and one-off effects of the charging order-volume feature, with
 * screen interfaces typed over the Event and State declared here.
 */
package ru.cyrodor.gasstations.new_design.features.charging.order_volume

import java.math.BigDecimal

import ru.cyrodor.gasstations.new_design.domain.charging.models.ChargingPreset
import ru.cyrodor.gasstations.new_design.features.charging.main.model.ChargingAmountType
import ru.cyrodor.gasstations.new_design.features.charging.order_volume.model.PurchaseModeCharging
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue

interface Contract {

    /**
     * Every field has a default, so State() is a valid empty starting value with isCanProceed
     * false; editableValue holds raw input text, while the other texts are StringValue.
     */
    data class State(
        val subtitle: StringValue = StringValue.Empty,
        val suffix: StringValue = StringValue.Empty,
        val purchaseModes: List<PurchaseModeCharging> = emptyList(),
        val presets: List<ChargingPreset> = emptyList(),
        val oppositeModeDescription: StringValue? = null,
        val oppositeValue: StringValue = StringValue.Empty,
        val fullTankModeDescription: StringValue? = null,
        val editableValue: String = "",
        val isCanProceed: Boolean = false,
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    sealed interface Effect : SideEffect {
        /**
         * The amount travels as a BigDecimal, an exact decimal, rather than as the editable text.
         */
        data class ProceedNext(
            val type: ChargingAmountType,
            val value: BigDecimal,
        ) : Effect
        data object ShowTankVolumeEdit : Effect
    }

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        /**
         * Carries the unparsed text of the input field.
         */
        data class VolumeEdit(val value: String) : Event
        data class PresetSelect(val preset: ChargingPreset) : Event
        data class ModeSelect(val mode: PurchaseModeCharging) : Event
        data object InputFieldClick : Event
        data object TankEditClick : Event
        data object NextClick : Event
    }

    /**
     * Both screen interfaces share the same Event and State type arguments, so either one accepts
     * the same events and state.
     */
    interface Screen : ActionableScreen<Event, State>
    interface ChargingVolumeScreen : ActionableScreen<Event, State>

}
