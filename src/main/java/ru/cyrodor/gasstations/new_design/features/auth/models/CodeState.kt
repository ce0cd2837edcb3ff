/*
 * Holds code-entry state: whether resend is enabled, timer tick, expiry time and phone number.
 */
package ru.cyrodor.gasstations.new_design.features.auth.models

data class CodeState(
    val isResendButtonsEnabled: Boolean = true,
    val resendTimerTick: Long = 0L,
    val codeExpiresAt: Long = 0L,
    val phoneNumber: String = ""
)
