/*
 * Groups the country list, per-method code lengths, timing values and agreement link used during
 * phone sign-in.
 */
package ru.cyrodor.gasstations.new_design.domain.auth.models

class AuthConfig(
    val supportedCountries: List<Country>,
    val smsCodeLength: Int,
    val incomingCallCodeLength: Int,
    val codeResendInterval: Long,
    val codeValidityPeriod: Long,
    val incomingCallWaitingPeriod: Long,
    val agreementUrl: String
)
