/*
 * Runs a phone-number login screen: it checks the number, asks for a one-time code by SMS or
 * incoming call, runs countdowns for resending and for waiting on the call, and submits the typed
 * code. UI events enter through handleEvent and go to private actions. Those actions change one
 * shared state flow through _screenState.update and send one-shot effects. Two coroutine jobs and
 * three lazily built CountDownTimers all write into that same state. The timers are stopped when
 * the user session changes and when the model is cleared. A new flow must store the phone in state
 * before it asks for a code, because canResendCode compares each code's stored number with
 * currentState.phone.
 */
package ru.cyrodor.gasstations.new_design.features.auth

import android.os.CountDownTimer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import java.util.Date
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.models.auth.AuthMethod
import ru.cyrodor.gasstations.new_design.domain.auth.interactors.AuthController
import ru.cyrodor.gasstations.new_design.domain.auth.interactors.GetObservableUserSessionUseCase
import ru.cyrodor.gasstations.new_design.domain.auth.models.AuthOutcome
import ru.cyrodor.gasstations.new_design.domain.auth.models.Country
import ru.cyrodor.gasstations.new_design.domain.auth.models.Method
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.features.auth.models.CodeState
import ru.cyrodor.gasstations.new_design.features.auth.models.CountryUi
import ru.cyrodor.gasstations.new_design.features.auth.models.Step
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel
import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.digitsOnly

/**
 * getObservableUserSession is a plain constructor parameter, not a property, so it is only
 * reachable while init runs.
 */
class LoginViewModel(
    private val authController: AuthController,
    private val countryMapper: Mapper<Country, CountryUi>,
    private val errorDecoder: ErrorDecoderNew,
    getObservableUserSession: GetObservableUserSessionUseCase,
) : MviViewModel<LoginScreenContract.State, LoginScreenContract.Event, LoginScreenContract.Effect>() {

    /**
     * Holds the most recent code request. It is cancelled before each new one, so an older reply
     * cannot overwrite the state left by a newer one.
     */
    private var requestCodeJob: Job? = null
    /**
     * Holds the running sign-in. A new code entry cancels the previous attempt, so only the latest
     * result reaches the state.
     */
    private var loginJob: Job? = null

    class Factory(
        private val authController: AuthController,
        private val countryMapper: Mapper<Country, CountryUi>,
        private val errorDecoder: ErrorDecoderNew,
        private val getObservableUserSession: GetObservableUserSessionUseCase,
    ) : ViewModelProvider.Factory {

        /**
         * The cast is unchecked, so create does not compare modelClass with LoginViewModel and
         * always builds a LoginViewModel from the four stored dependencies.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = LoginViewModel(
            authController = authController,
            countryMapper = countryMapper,
            errorDecoder = errorDecoder,
            getObservableUserSession = getObservableUserSession,
        ) as T
    }

    /**
     * Resend countdown for SMS codes. Each tick writes the remaining seconds into the SMS code
     * state, and finishing re-enables its resend buttons. LazyThreadSafetyMode.NONE builds the
     * timer on first access with no locking.
     */
    private val resendSmsCodeCountDown by lazy(LazyThreadSafetyMode.NONE) {
        createResendCountDown(
            onTickUpdate = { state, tick ->
                state.updateCodeState(Method.SMS) {
                    copy(resendTimerTick = tick)
                }
            },
            onFinishUpdate = { state ->
                state.updateCodeState(Method.SMS) {
                    copy(isResendButtonsEnabled = true)
                }
            }
        )
    }

    /**
     * Same countdown as the SMS one, but it writes into the incoming-call code state, so the two
     * methods keep separate timers and buttons.
     */
    private val resendCallCodeCountDown by lazy(LazyThreadSafetyMode.NONE) {
        createResendCountDown(
            onTickUpdate = { state, tick ->
                state.updateCodeState(Method.INCOMING_CALL) {
                    copy(resendTimerTick = tick)
                }
            },
            onFinishUpdate = { state ->
                state.updateCodeState(Method.INCOMING_CALL) {
                    copy(isResendButtonsEnabled = true)
                }
            }
        )
    }

    /**
     * Counts down incomingCallWaitingPeriod in one-second steps while the screen waits for the
     * call, then sends the user to code entry.
     */
    private val pendingIncomingCallCountDown by lazy(LazyThreadSafetyMode.NONE) {
        object : CountDownTimer(authController.config.incomingCallWaitingPeriod, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The seconds are rounded up by adding one. With 29,400 ms left, 29 + 1 gives the
                // label "0:30", and with 400 ms left it shows "0:01" rather than "0:00".
                _screenState.update {
                    it.copy(
                        pendingIncomingCallCountdown = String.format(
                            "0:%02d",
                            (millisUntilFinished / 1000) + 1
                        )
                    )
                }
            }

            override fun onFinish() {
                _screenState.update { it.copy(step = SingleEvent(Step.INPUT_CALL_CODE)) }
            }
        }
    }

    /**
     * Copies the supported countries, the code lengths and the available methods from config into
     * the state before any event is handled.
     */
    init {
        _screenState.update {
            it.copy(
                supportedCountries = authController.config.supportedCountries.map(countryMapper::map),
                smsCodeLength = authController.config.smsCodeLength,
                incomingCallCodeLength = authController.config.incomingCallCodeLength,
                availableMethods = RemoteConfig.authAvailableMethods
            )
        }
        // Every session change resets the screen to its initial state after a short pause
        getObservableUserSession()
            .onEach { session ->
                delay(3000)
                // Touching these lazy properties builds the timers if they do not exist yet.
                // Cancelling them stops any countdown still writing into the code states that the
                // reset below replaces.
                resendSmsCodeCountDown.cancel()
                resendCallCodeCountDown.cancel()
                pendingIncomingCallCountDown.cancel()

                // Assigns a whole new State instead of updating, so phone, step and both code
                // states go back to defaults. Only the config-derived fields are filled in again,
                // and the session value itself is not read.
                _screenState.value =
                    LoginScreenContract.State(
                        supportedCountries = authController.config.supportedCountries.map(countryMapper::map),
                        smsCodeLength = authController.config.smsCodeLength,
                        incomingCallCodeLength = authController.config.incomingCallCodeLength,
                        availableMethods = RemoteConfig.authAvailableMethods
                    )
            }
            .launchIn(viewModelScope)
    }

    /**
     * Builds a fresh default State on every read. It has none of the config values that init adds.
     */
    override val initial: LoginScreenContract.State get() = LoginScreenContract.State()

    override fun handleEvent(event: LoginScreenContract.Event) {
        when (event) {
            is LoginScreenContract.Event.LoginClick -> {
                // With no country selected the click does nothing and no error is shown.
                val country = event.country ?: return
                // The display form joins country code and number with a space, so "+7" and
                // "9001234567" give "+7 9001234567". The digit-only form is what gets validated
                // against the country's phone length.
                val connectionCode = country.code.plus(" ").plus(event.phoneNumber)
                val phone = connectionCode.digitsOnly()
                val isValidPhone = authController.validatePhone(
                    phone = phone,
                    acceptableLength = country.phoneNumberCharacteristics.length
                )
                if (!isValidPhone) {
                    _screenState.update { it.copy(showInvalidPhoneError = SingleEvent(Unit)) }
                    return
                }
                // The method comes from RemoteConfig rather than from the event. The spaced
                // display string is what becomes the state's phone.
                startFlowByMethod(
                    method = RemoteConfig.authDefaultMethod,
                    displayablePhoneNumber = connectionCode
                )
            }

            is LoginScreenContract.Event.CodeEntered -> {
                login(
                    method = event.method,
                    code = event.code
                )
            }

            LoginScreenContract.Event.Stateless.REQUEST_CODE_BY_SMS_CLICK -> {
                requestCodeBySmsAction()
            }

            LoginScreenContract.Event.Stateless.REQUEST_CODE_BY_CALL_CLICK -> {
                requestCodeByCallAction()
            }

            LoginScreenContract.Event.Stateless.BACK_CLICK -> {
                // Back goes from any code-entry or call-waiting step to phone input. Leaving SMS
                // entry also logs AuthClose, and leaving the call timer stops the waiting
                // countdown so its finish does not jump to call-code entry later. Other steps are
                // left unchanged.
                when (currentState.step?.peekContent()) {
                    Step.INPUT_SMS_CODE -> {
                        AnalyticsManager.logEvent(RedesignAnalyticEvent.AuthClose)
                        _screenState.update { it.copy(step = SingleEvent(Step.INPUT_PHONE)) }
                    }

                    Step.CALL_TIMER -> {
                        pendingIncomingCallCountDown.cancel()
                        _screenState.update { it.copy(step = SingleEvent(Step.INPUT_PHONE)) }
                    }

                    Step.INPUT_CALL_CODE -> _screenState.update { it.copy(step = SingleEvent(Step.INPUT_PHONE)) }

                    else -> Unit
                }
                // This is checked after the step change, so it fires both when back has just
                // returned to phone input and when the screen was already there.
                if (currentState.step?.peekContent() == Step.INPUT_PHONE) {
                    sendEffect(LoginScreenContract.Effect.FlowReturnedToStart)
                }
            }

            LoginScreenContract.Event.Stateless.USER_AGREEMENT_CLICK -> {
                // The agreement address comes from the auth config and is sent as a one-shot
                // effect; the state is not touched.
                _sideEffect.trySend(LoginScreenContract.Effect.ShowAgreement(authController.config.agreementUrl))
            }

            else -> Unit
        }
    }

    /**
     * The phone is stored first, because the request actions below call canResendCode, which
     * compares each code state's number with it. An AuthMethod other than SMS or CALL only sets
     * the phone and sends FlowStarted.
     */
    private fun startFlowByMethod(method: AuthMethod, displayablePhoneNumber: String) {
        _screenState.update { it.copy(phone = displayablePhoneNumber) }
        sendEffect(LoginScreenContract.Effect.FlowStarted)
        when (method) {
            AuthMethod.SMS -> requestCodeBySmsAction()
            AuthMethod.CALL -> requestCodeByCallAction()
            else -> Unit
        }
    }

    /**
     * If the previous SMS code is still valid for the same number, no new request is made and the
     * screen just returns to SMS code entry.
     */
    private fun requestCodeBySmsAction() {
        val canResendCode = canResendCode(Method.SMS)

        if (canResendCode) {
            requestCode(
                from = Step.INPUT_SMS_CODE,
                method = Method.SMS,
                needToReplaceState = true
            )
        } else {
            _screenState.update { it.copy(step = SingleEvent(Step.INPUT_SMS_CODE)) }
        }
    }

    private fun requestCodeByCallAction() {
        val canResendCode = canResendCode(Method.INCOMING_CALL)
        // Requests a call again when the user is already on call-code entry, which is the resend
        // path there, or when the old call code expired or belongs to another number. requestCode
        // is told to leave the step alone here.
        if (currentState.step?.peekContent() == Step.INPUT_CALL_CODE || canResendCode) {
            requestCode(
                from = Step.INPUT_CALL_CODE,
                method = Method.INCOMING_CALL,
                needToReplaceState = false
            )
        }

        // This check uses the result taken before requestCode stored the current phone in the call
        // code state.
        if (currentState.step?.peekContent() != Step.INPUT_CALL_CODE) {
            // A fresh call starts the waiting screen. The waiting timer is cancelled before start,
            // so a repeat request runs one countdown from the full period. When the earlier call
            // code is still usable, the screen goes straight to code entry.
            if (canResendCode) {
                _screenState.update { it.copy(step = SingleEvent(Step.CALL_TIMER)) }
                pendingIncomingCallCountDown.cancel()
                pendingIncomingCallCountDown.start()
            } else {
                _screenState.update { it.copy(step = SingleEvent(Step.INPUT_CALL_CODE)) }
            }
        }
    }

    /**
     * Lets the user type again and shows the given message as a one-shot invalid-code error.
     */
    fun setError(errorText: String) {
        _screenState.update { it.copy(canUserInputCode = true, showInvalidCodeError = SingleEvent(errorText)) }
    }

    /**
     * Returns true when the stored code has expired or was issued for a different phone. For
     * example, with codeExpiresAt at 70,000 ms and now at 70,001 ms it returns true even for the
     * same number.
     */
    private fun canResendCode(method: Method): Boolean {
        val codeState = when (method) {
            Method.INCOMING_CALL -> currentState.callCodeState
            Method.SMS -> currentState.smsCodeState
        }
        val isCodeExpired = Date().time > codeState.codeExpiresAt
        val isPhoneNumberChanged = codeState.phoneNumber != currentState.phone

        return isCodeExpired || isPhoneNumberChanged
    }

    private fun requestCode(
        from: Step,
        method: Method,
        needToReplaceState: Boolean,
    ) {
        // Before the network call, this turns off the resend buttons and records which phone the
        // code is for, so a later canResendCode sees a match. It also enables input and switches
        // the step only when needToReplaceState is true.
        _screenState.update { state ->
            state.updateCodeState(method) {
                copy(isResendButtonsEnabled = false, phoneNumber = state.phone)
            }.copy(
                step = if (needToReplaceState) SingleEvent(from) else state.step,
                canUserInputCode = true
            )
        }

        val countDown = when (method) {
            Method.INCOMING_CALL -> resendCallCodeCountDown
            Method.SMS -> resendSmsCodeCountDown
        }

        // The resend countdown restarts as the request begins, not when the reply arrives.
        countDown.cancel()
        countDown.start()

        requestCodeJob?.cancel()
        requestCodeJob = viewModelScope.launch {
            when (val result = authController.requestCode(method)) {
                is Outcome.Success -> _screenState.update {
                    it.updateCodeState(method = method) {
                        // The expiry is set only after success. Requested at 10,000 ms with a
                        // validity of 60,000 ms, the code counts as usable until 70,000 ms.
                        val codeExpiresAt = Date().time + authController.config.codeValidityPeriod
                        copy(codeExpiresAt = codeExpiresAt)
                    }
                }

                is Outcome.Failure -> {
                    // On failure the resend countdown stops, the error is shown, and the tick is
                    // set to 0 with the buttons re-enabled, so the user can ask again at once.
                    countDown.cancel()
                    _sideEffect.trySend(LoginScreenContract.Effect.ShowError(errorDecoder.getMessage(result.cause)))
                    _screenState.update {
                        it.copy(canUserInputCode = true).updateCodeState(method = method) {
                            copy(isResendButtonsEnabled = true, resendTimerTick = 0)
                        }
                    }
                }
            }
        }
    }

    private fun login(method: Method, code: String) {
        loginJob?.cancel()
        // While sign-in runs, code input and this method's resend buttons are disabled, so the
        // same code cannot be sent twice.
        loginJob = viewModelScope.launch {
            _screenState.update { state ->
                state.copy(canUserInputCode = false).updateCodeState(method = method) {
                    copy(isResendButtonsEnabled = false)
                }
            }
            // Only the code is sent; method decides which code state's buttons change afterwards.
            when (val result = authController.signIn(code = code)) {
                is AuthOutcome.Success -> {
                    AnalyticsManager.logEvent(RedesignAnalyticEvent.AuthLoginSuccess)
                    _screenState.update { it.copy(loginSuccess = SingleEvent(Unit)) }
                }

                is AuthOutcome.CreateUser -> {
                    // The number needs a new account. Input is re-enabled and the phone and code
                    // are handed on through an effect.
                    _screenState.update { it.copy(canUserInputCode = true) }
                    sendEffect(LoginScreenContract.Effect.CreateUser(phone = result.phone, code = result.code))
                }

                is AuthOutcome.Failure -> {
                    sendEffect(LoginScreenContract.Effect.ShowError(errorDecoder.getMessage(result.cause)))
                    // A tick of 0 is taken to mean no resend countdown is running, so resend is
                    // enabled again only then. Otherwise the running timer's finish enables it.
                    val resendTimerFinished = when (method) {
                        Method.SMS -> currentState.smsCodeState.resendTimerTick == 0L
                        Method.INCOMING_CALL -> currentState.callCodeState.resendTimerTick == 0L
                    }
                    _screenState.update { state ->
                        state.copy(canUserInputCode = true).updateCodeState(method = method) {
                            copy(isResendButtonsEnabled = resendTimerFinished)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a countdown over codeResendInterval with one-second ticks. The tick is whole seconds
     * rounded down, so 59,400 ms left gives 59. The callbacks choose which code state receives the
     * update.
     */
    private fun createResendCountDown(
        onTickUpdate: (LoginScreenContract.State, Long) -> LoginScreenContract.State,
        onFinishUpdate: (LoginScreenContract.State) -> LoginScreenContract.State,
    ) = object : CountDownTimer(authController.config.codeResendInterval, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            _screenState.update { onTickUpdate(it, millisUntilFinished / 1000) }
        }

        override fun onFinish() {
            _screenState.update { onFinishUpdate(it) }
        }
    }

    /**
     * Applies transform to the SMS or call code state chosen by method and returns a copy of the
     * whole State with only that part replaced.
     */
    private fun LoginScreenContract.State.updateCodeState(
        method: Method,
        transform: CodeState.() -> CodeState,
    ): LoginScreenContract.State {
        return when (method) {
            Method.INCOMING_CALL -> copy(callCodeState = callCodeState.transform())
            Method.SMS -> copy(smsCodeState = smsCodeState.transform())
        }
    }

    /**
     * CountDownTimer is not tied to viewModelScope, so the three timers are cancelled here to stop
     * them updating state after the model is cleared. Coroutines in viewModelScope are cancelled
     * with the scope.
     */
    override fun onCleared() {
        resendSmsCodeCountDown.cancel()
        resendCallCodeCountDown.cancel()
        pendingIncomingCallCountDown.cancel()
        super.onCleared()
    }
}
