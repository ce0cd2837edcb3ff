/*
 * Runs the phone-login code flow: one CodeSendState LiveData per auth method, an in-memory count
 * of SMS codes sent per phone, and a single resend timer shared by both methods. sendLoginCode
 * picks the state for the code type, decides whether a request is needed, calls the auth
 * repository, then creates and starts the timer and reports through the caller's LoginDataState.
 * Core.login calls stopLogin to reset both states once a session exists.
 */
package ru.cyrodor.gasstations.core

import android.os.CountDownTimer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.dataStates.CodeSendState
import ru.cyrodor.gasstations.extensions.createCodeTimer
import ru.cyrodor.gasstations.extensions.startCodeTimer
import ru.cyrodor.gasstations.models.auth.AuthMethod
import ru.cyrodor.gasstations.models.auth.CodeType
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse

object LoginManager {

    private val _smsState = MutableLiveData<CodeSendState?>(null)

    val smsState: LiveData<CodeSendState?> get() = _smsState

    private val _callState = MutableLiveData<CodeSendState?>(null)

    val callState: LiveData<CodeSendState?> get() = _callState

    var shouldOpenCallExplanation = true

    /**
     * One timer serves SMS and call alike; setCodeSendTimer replaces it.
     */
    var codeSendTimer: CountDownTimer? = null
        private set

    private var previousPhoneNumber: String = ""

    /**
     * Posts null to both states, clearing the code record for either method.
     */
    fun stopLogin() {
        _smsState.postValue(null)
        _callState.postValue(null)
    }

    fun getCodeSendState(loginType: AuthMethod): MutableLiveData<CodeSendState?> = when (loginType) {
        AuthMethod.SMS -> _smsState
        AuthMethod.CALL -> _callState
    }

    /**
     * How many SMS codes one phone may be sent before only calls are offered.
     */
    private const val MAX_SMS_SENT_ATTEMPTS = 3

    /**
     * In memory only, keyed by phone, and incremented only after a successful SMS send; three such
     * sends to one phone make hasSmsSentAttempts return false, since 3 < 3 fails.
     */
    private val smsSentCounts = mutableMapOf<String, Int>()

    /**
     * True while [phone] has been sent fewer than [MAX_SMS_SENT_ATTEMPTS] SMS codes.
     */
    fun hasSmsSentAttempts(phone: String?): Boolean =
        (smsSentCounts[phone.orEmpty()] ?: 0) < MAX_SMS_SENT_ATTEMPTS

    data class LoginData(val phone: String, val codeType: CodeType)

    sealed class LoginDataState {
        object Data : LoginDataState()
        data class IsLoading(val codeType: CodeType) : LoginDataState()
        data class Success(
            val phone: String,
            val codeType: CodeType,
            val openCallExplanation: Boolean = false,
            val requestSent: Boolean = false,
        ) : LoginDataState() {
            /**
             * Declared in the body, so observed is left out of equals, hashCode and copy; a copy
             * starts unobserved.
             */
            private var observed = false
            fun isObserved() = observed
            fun setObserved(value: Boolean) { observed = value }
        }
        data class Error(val error: Throwable) : LoginDataState() {
            private var observed = false
            fun isObserved() = observed
            fun setObserved(value: Boolean) { observed = value }
        }
    }

    /**
     * Requests a login code for [phone] and reports on [loginState]. A code still valid for this
     * phone, or one whose resend time has not come, is not requested again: Success then comes
     * with requestSent false. [forceSending] requests a new code while the old one is valid.
     */
    suspend fun sendLoginCode(
        phone: String,
        loginState: MutableLiveData<LoginDataState>,
        forceSending: Boolean = false,
        codeType: CodeType,
    ) {
        val authMethod = when (codeType) {
            CodeType.SMS -> AuthMethod.SMS
            CodeType.CALL -> AuthMethod.CALL
        }
        val codeState = getCodeSendState(authMethod)
        // forceSending only bypasses the valid-code check: when a resend is not allowed yet,
        // Success with requestSent false is posted even if forceSending is true.
        if ((CodeSendState.isCodeValid(phone, codeState.value) && !forceSending) ||
            !CodeSendState.canResendCode(phone, codeState.value)
        ) {
            loginState.postValue(LoginDataState.Success(phone, codeType, requestSent = false))
            return
        }

        // Uses postValue throughout, so this suspend function can run on any dispatcher.
        loginState.postValue(LoginDataState.IsLoading(codeType))
        codeState.postValue(CodeSendState.IsLoading(phone))
        when (val response = RepositoryProvider.provideAuthRepository().sendLoginCode(phone, authMethod)) {
            is ApiResponse.Success -> {
                if (authMethod == AuthMethod.SMS) {
                    smsSentCounts[phone] = (smsSentCounts[phone] ?: 0) + 1
                }
                // Must run before startCodeTimer, which receives the codeSendTimer it just
                // assigned.
                setCodeSendTimer(phone, authMethod)
                startCodeTimer(codeSendTimer)
                loginState.postValue(LoginDataState.Success(phone, codeType, requestSent = true))
            }
            is ApiResponse.Error -> {
                // No timer is created on error, and the SMS count stays unchanged.
                codeState.postValue(CodeSendState.Error(phone, response.throwable))
                loginState.postValue(LoginDataState.Error(response.throwable))
            }
        }
    }

    suspend fun setCodeSendTimer(phoneNumber: String, authMethod: AuthMethod) {
        val stateLiveData = when (authMethod) {
            AuthMethod.SMS -> _smsState
            AuthMethod.CALL -> _callState
        }

        // Switching to another phone cancels the running timer and remembers the new number.
        if (previousPhoneNumber != phoneNumber) {
            codeSendTimer?.cancel()
            previousPhoneNumber = phoneNumber
        }

        // Durations come from RemoteConfig, not the fixed constants Core uses for registration
        // codes.
        codeSendTimer = createCodeTimer(
            phoneNumber,
            RemoteConfig.authResendTimerInMs,
            RemoteConfig.authCodeAvailableInMs,
            stateLiveData
        )
    }
}
