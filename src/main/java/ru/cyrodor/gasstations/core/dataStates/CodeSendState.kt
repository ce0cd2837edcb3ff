/*
 * Models the send state of a verification code, where each state carries the id of the code it
 * belongs to. The companion helpers read that id and the state's subtype. They decide whether a
 * given code id is still usable and whether a new code may be requested.
 */
package ru.cyrodor.gasstations.core.dataStates

import java.util.Date

/**
 * Each subclass passes its codeId up as lastCodeId, so the helpers can compare ids without
 * checking the subtype.
 */
sealed class CodeSendState(val lastCodeId: String) {
    data class IsLoading(val codeId: String) : CodeSendState(codeId)
    data class Timer(val codeId: String, val seconds: Long) : CodeSendState(codeId)
    data class CanResend(val codeId: String, val expirationTime: Long) : CodeSendState(codeId)
    data class Error(val codeId: String, val error: Throwable) : CodeSendState(codeId)

    companion object {
        /**
         * Returns if provided [codeId] is still valid.
         */
        fun isCodeValid(codeId: String, codeSendState: CodeSendState?): Boolean {
            // With no state recorded, no code counts as valid.
            if (codeSendState == null) return false

            return when (codeSendState) {
                is IsLoading -> false
                is Timer -> codeSendState.lastCodeId == codeId
                is CanResend -> {
                    val isCodeIdValid: Boolean = codeSendState.lastCodeId == codeId
                    // expirationTime is compared with Date().time, so it must be epoch
                    // milliseconds. For example, with expirationTime = now + 1000, the code is
                    // valid for one more second.
                    val notExpired: Boolean = Date().time < codeSendState.expirationTime
                    isCodeIdValid && notExpired
                }

                is Error -> false
            }
        }

        /**
         * Returns if code that was sent before can be resend again.
         */
        fun canResendCode(codeId: String, codeSendState: CodeSendState?): Boolean {
            if (codeSendState == null) return true

            val isCodeIdValid: Boolean = codeSendState.lastCodeId == codeId
            return when {
                // A state that belongs to a different code never blocks a new request.
                !isCodeIdValid -> true
                codeSendState is IsLoading -> false
                // For the same code, CanResend and Error both allow a resend, whether or not the
                // code has expired.
                codeSendState is Timer -> false
                else -> true
            }
        }
    }
}
