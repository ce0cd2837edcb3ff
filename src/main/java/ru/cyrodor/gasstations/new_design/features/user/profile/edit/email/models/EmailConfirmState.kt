/*
 * Holds the email confirmation screen state: one-shot events wrapped in SingleEvent and null when
 * absent, plus flags for code input, the resend button and the resend timer tick.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.edit.email.models

import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent

data class EmailConfirmState(
    val step: SingleEvent<EmailConfirmStep>? = null,
    val codeLength: SingleEvent<Int>? = null,
    val showInvalidCodeError: SingleEvent<String>? = null,
    val confirmSuccess: SingleEvent<Unit>? = null,
    val canUserInputCode: Boolean = true,
    val isResendButtonEnabled: Boolean = true,
    val resendTimerTick: Long = 0L,
)
