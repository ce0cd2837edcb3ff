package ru.cyrodor.gasstations.core

import android.os.CountDownTimer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.dataStates.CodeSendState
import ru.cyrodor.gasstations.extensions.createCodeTimer
import ru.cyrodor.gasstations.models.auth.AuthMethod

object LoginManager {

    private val _smsState = MutableLiveData<CodeSendState?>(null)

    val smsState: LiveData<CodeSendState?> get() = _smsState

    private val _callState = MutableLiveData<CodeSendState?>(null)

    val callState: LiveData<CodeSendState?> get() = _callState

    var shouldOpenCallExplanation = true

    var codeSendTimer: CountDownTimer? = null
        private set

    private var previousPhoneNumber: String = ""

    /**
     * postValue lets this run from any thread; observers see null only after the main thread
     * applies it.
     */
    fun stopLogin() {
        _smsState.postValue(null)
        _callState.postValue(null)
    }

    /**
     * Hands out the mutable backing data, so callers can set the state directly.
     */
    fun getCodeSendState(loginType: AuthMethod): MutableLiveData<CodeSendState?> = when (loginType) {
        AuthMethod.SMS -> _smsState
        AuthMethod.CALL -> _callState
    }

    suspend fun setCodeSendTimer(phoneNumber: String, authMethod: AuthMethod) {
        val stateLiveData = when (authMethod) {
            AuthMethod.SMS -> _smsState
            AuthMethod.CALL -> _callState
        }

        // Cancels the running timer before replacing it only when the number changes.
        if (previousPhoneNumber != phoneNumber) {
            codeSendTimer?.cancel()
            previousPhoneNumber = phoneNumber
        }

        codeSendTimer = createCodeTimer(
            phoneNumber,
            RemoteConfig.authResendTimerInMs,
            RemoteConfig.authCodeAvailableInMs,
            stateLiveData
        )
    }
}
