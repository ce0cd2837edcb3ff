/*
 * Defines the login screen's contract: the state it renders, the events the UI sends and the side
 * effects sent back to it. Screen ties Event and State together through ActionableScreen. State is
 * an immutable data class whose defaults describe a fresh screen on the phone-input step. Effect
 * carries one-off outcomes such as showing the agreement, creating the user or reporting an error,
 * outside State.
 */
package ru.cyrodor.gasstations.new_design.features.auth

import ru.cyrodor.gasstations.models.auth.AuthMethod
import ru.cyrodor.gasstations.new_design.domain.auth.models.Method
import ru.cyrodor.gasstations.new_design.features.auth.models.CodeState
import ru.cyrodor.gasstations.new_design.features.auth.models.CountryUi
import ru.cyrodor.gasstations.new_design.features.auth.models.Step
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent

interface LoginScreenContract {

    interface Screen : ActionableScreen<Event, State>

    /**
     * Every field has a default, so State() alone is a valid starting state; both code lengths
     * stay null until set, and SMS and call codes each keep their own CodeState.
     */
    data class State(
        val step: SingleEvent<Step>? = SingleEvent(content = Step.INPUT_PHONE),
        val supportedCountries: List<CountryUi> = listOf(),
        val smsCodeLength: Int? = null,
        val incomingCallCodeLength: Int? = null,
        val phone: String = "",
        val showInvalidPhoneError: SingleEvent<Unit>? = null,
        val pendingIncomingCallCountdown: String? = null,
        val canUserInputCode: Boolean = true,
        val showInvalidCodeError: SingleEvent<String>? = null,
        val loginSuccess: SingleEvent<Unit>? = null,

        val smsCodeState: CodeState = CodeState(),
        val callCodeState: CodeState = CodeState(),

        val availableMethods: List<AuthMethod> = listOf(),
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    /**
     * The shared mvi marker types are written fully qualified because the nested Event and State
     * names would otherwise shadow them.
     */
    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        /**
         * Clicks that carry no data travel as plain enum constants.
         */
        enum class Stateless : Event {
            BACK_CLICK,
            REQUEST_CODE_BY_SMS_CLICK,
            REQUEST_CODE_BY_CALL_CLICK,
            USER_AGREEMENT_CLICK,
        }

        /**
         * The country is nullable, so a login click can arrive without one chosen.
         */
        data class LoginClick(
            val phoneNumber: String,
            val country: CountryUi?,
        ) : Event

        /**
         * Method tells which code channel the entered code belongs to.
         */
        data class CodeEntered(
            val method: Method,
            val code: String,
        ) : Event

    }

    sealed interface Effect : SideEffect {
        data class ShowAgreement(val agreementUrl: String) : Effect
        data object FlowStarted : Effect

        data object FlowReturnedToStart : Effect
        /**
         * Carries the phone number together with the entered code.
         */
        data class CreateUser(
            val phone: String,
            val code: String,
        ) : Effect

        data class ShowError(
            val error: ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage,
        ) : Effect

    }

}
