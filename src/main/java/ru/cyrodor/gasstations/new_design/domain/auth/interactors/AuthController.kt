/*
 * Drives the phone-code sign-in over AuthRepository and keeps state between calls. validatePhone
 * stores an accepted number, requestCode records the method, and signIn sends both, so the calls
 * must come in the order validatePhone, requestCode, then signIn.
 */
package ru.cyrodor.gasstations.new_design.domain.auth.interactors

import ru.cyrodor.gasstations.new_design.domain.auth.AuthRepository
import ru.cyrodor.gasstations.new_design.domain.auth.PhoneNumberValidator
import ru.cyrodor.gasstations.new_design.domain.auth.models.AuthConfig
import ru.cyrodor.gasstations.new_design.domain.auth.models.AuthOutcome
import ru.cyrodor.gasstations.new_design.domain.auth.models.Method
import ru.cyrodor.gasstations.new_design.domain.auth.models.Method.INCOMING_CALL
import ru.cyrodor.gasstations.new_design.domain.auth.models.Method.SMS
import ru.cyrodor.gasstations.new_design.domain.common.Outcome

class AuthController(
    private val repository: AuthRepository,
    private val phoneValidator: PhoneNumberValidator
) {
    /**
     * Empty until validatePhone accepts a number; a rejected number keeps the previously accepted
     * one.
     */
    private var phoneNumber = ""
    private var currentMethod = SMS

    /**
     * Read once at construction and kept, so later reads return that same object.
     */
    val config: AuthConfig = repository.config

    /**
     * Re-read on each access: after requestCode(INCOMING_CALL) it gives
     * config.incomingCallCodeLength, and before any request it gives smsCodeLength, since the
     * method starts as SMS.
     */
    val codeLength: Int
        get() = when(currentMethod) {
            INCOMING_CALL -> config.incomingCallCodeLength
            SMS -> config.smsCodeLength
        }

    fun validatePhone(phone: String, acceptableLength: Int): Boolean {
        val isValid = phoneValidator.isValid(
            number = phone,
            length = acceptableLength
        )
        if (isValid) this.phoneNumber = phone
        return isValid
    }

    suspend fun requestCode(method: Method): Outcome<Unit> {
        currentMethod = method
        return repository.requestCode(phone = this.phoneNumber, method = method)
    }

    suspend fun signIn(code: String): AuthOutcome = repository.login(phoneNumber, code, currentMethod)

    suspend fun logout(): Outcome<Unit> = repository.logout()
}
