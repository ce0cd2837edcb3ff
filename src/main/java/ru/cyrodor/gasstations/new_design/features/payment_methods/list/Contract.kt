/*
 * The payment-method list screen's MVI contract: the screen takes Event inputs and renders State,
 * and Effect values carry errors, the addition form and back navigation outward.
 */
package ru.cyrodor.gasstations.new_design.features.payment_methods.list

import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.payment_methods.list.models.PaymentMethodUi

interface Contract {

    interface Screen : ActionableScreen<Event, State>

    /**
     * Every field has a default, so State() is a valid idle, non-editing, empty starting state.
     */
    data class State(
        val isLoading: Boolean = false,
        val isInEditMode: Boolean = false,
        val methods: List<PaymentMethodUi> = emptyList(),
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    /**
     * The common supertypes are written fully qualified because the nested names Event and State
     * would otherwise refer to these types themselves.
     */
    interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data object AddClick : Event
        data object BackClick : Event
        data object EditClick : Event
        data object DoneClick : Event
        data class Select(val method: PaymentMethodUi) : Event
        data class Delete(val method: PaymentMethodUi) : Event
    }

    interface Effect : SideEffect {
        data class ShowError(val message: ErrorMessage) : Effect
        data class ShowAdditionForm(val form: String) : Effect
        data object NavigateBack : Effect
    }
}
