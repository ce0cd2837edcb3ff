/*
 * Runs CodeSendState's two static rules, isCodeValid and canResendCode, against each state subtype
 * and a null state, with either the phone the state was made for or another one. Expiry is judged
 * against the current Date().time, so CanResend uses a minute ahead or a millisecond behind now.
 */
package ru.cyrodor.gasstations.core.dataStates

import java.util.Date
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The rules that decide whether a login, registration or e-mail code is sent again.
 */
class CodeSendStateTest {

    private val phone = "79990000000"
    private val otherPhone = "79991111111"

    @Test
    fun codeIsValidWhileItsTimerRunsOrUntilItExpires() {
        assertTrue(CodeSendState.isCodeValid(phone, CodeSendState.Timer(phone, 30)))
        assertTrue(CodeSendState.isCodeValid(phone, CodeSendState.CanResend(phone, Date().time + 60_000)))

        // A deadline one millisecond in the past already makes the code invalid.
        assertFalse(CodeSendState.isCodeValid(phone, CodeSendState.CanResend(phone, Date().time - 1)))
        assertFalse(CodeSendState.isCodeValid(otherPhone, CodeSendState.Timer(phone, 30)))
        assertFalse(CodeSendState.isCodeValid(phone, CodeSendState.IsLoading(phone)))
        assertFalse(CodeSendState.isCodeValid(phone, CodeSendState.Error(phone, Exception())))
        assertFalse(CodeSendState.isCodeValid(phone, null))
    }

    @Test
    fun codeCanBeResentOnlyWhenNoRequestOrTimerIsRunningForTheSamePhone() {
        assertTrue(CodeSendState.canResendCode(phone, null))
        // A timer running for a different phone does not block a resend, because only a state for
        // the same phone counts.
        assertTrue(CodeSendState.canResendCode(otherPhone, CodeSendState.Timer(phone, 30)))
        assertTrue(CodeSendState.canResendCode(phone, CodeSendState.CanResend(phone, Date().time + 60_000)))
        assertTrue(CodeSendState.canResendCode(phone, CodeSendState.Error(phone, Exception())))

        assertFalse(CodeSendState.canResendCode(phone, CodeSendState.Timer(phone, 30)))
        assertFalse(CodeSendState.canResendCode(phone, CodeSendState.IsLoading(phone)))
    }
}
