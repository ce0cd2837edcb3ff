/*
 * Drives the second login step: it requests a one-time code for the stored phone and auth method,
 * then exchanges the entered code for a login result. setPhone must be called first, because
 * sending and confirming both do nothing while the phone is unset. Code requests go through a
 * per-method send state held by LoginManager, which both gates repeat requests and records loading
 * and errors. Network calls run on the IO dispatcher and report back by posting
 * StateLoginCodeViewModel values through the base state.
 */
package ru.cyrodor.gasstations.ui.auth.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticAuthMethod
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.LoginManager
import ru.cyrodor.gasstations.core.dataStates.CodeSendState
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.startCodeTimer
import ru.cyrodor.gasstations.models.auth.AuthMethod
import ru.cyrodor.gasstations.models.auth.StateAuthData
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.AuthRepository
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.ui.common.BaseViewModel

class LoginCodeViewModel : BaseViewModel<StateLoginCodeViewModel>(StateLoginCodeViewModel.Default) {

    /**
     * The repository is fetched once, when the view model is created, and is shared by code
     * sending and login.
     */
    internal val authRepository: AuthRepository = RepositoryProvider.provideAuthRepository()

    private val _phone: MutableLiveData<String> = MutableLiveData()
    val phone: LiveData<String>
        get() = _phone

    /**
     * This starts as CALL, so a method is present before setAuthMethod is called, while the phone
     * starts with no value.
     */
    private val _authMethod: MutableLiveData<AuthMethod> = MutableLiveData(AuthMethod.CALL)
    val authMethod: LiveData<AuthMethod>
        get() = _authMethod

    var previousAuthMethod: AuthMethod? = null

    /**
     * A null phone counts as empty here and posts an error instead of sending a request.
     */
    fun confirmPhone() {
        if (_phone.value.isNullOrEmpty())
            state.postValue(
                StateLoginCodeViewModel.Error(
                    ErrorMessage.Resource(R.string.unauth_empty_fields)
                )
            )
        else
            sendLoginCode()
    }

    /**
     * Resending takes the same path as the first request, so the same resend gate applies.
     */
    fun resendConfirmCode() = sendLoginCode()

    fun confirmCode(
        code: String,
    ){
        // With no phone or method stored, the method returns and emits no state.
        val phone = this._phone.value ?: return
        val authMethod = this._authMethod.value ?: return

        // A blank code such as "   " is rejected with setValue on the calling thread, before any
        // network call.
        if (code.isBlank()){
            state.value =
                StateLoginCodeViewModel.Error(
                    ErrorMessage.Resource(R.string.unauth_code_empty_error)
                )
            return
        }

        authorize(
            phone = phone,
            code = code,
            authMethod = authMethod
        )
    }

    fun setAuthMethod(authMethod: AuthMethod){
        this._authMethod.value = authMethod
    }

    fun setPhone(phone: String){
        this._phone.value = phone
    }

    private fun authorize(
        phone: String,
        code: String,
        authMethod: AuthMethod,
    ){
        state.value = StateLoginCodeViewModel.IsLoading(authMethod)
        viewModelScope.launch(Dispatchers.IO) {
            // The result is named state and shadows the view-model field, so the field is reached
            // through this@LoginCodeViewModel. postValue is used because this runs off the main
            // thread. Each login outcome maps to one screen state: an error, a known user with its
            // auth info, or registration needed.
            when (val state = authRepository.login(username = phone, method = authMethod, code = code)){
                is StateAuthData.Error -> {
                    this@LoginCodeViewModel.state.postValue(
                        StateLoginCodeViewModel.Error(
                            textResource = ErrorDecoder.getMessage(state.error)
                        )
                    )
                    val analyticAuthMethod = when(authMethod) {
                        AuthMethod.SMS -> AnalyticAuthMethod.SMS_CODE
                        AuthMethod.CALL -> AnalyticAuthMethod.CALL_CODE
                    }
                    AnalyticsManager.logEvent(AnalyticEvent.AuthCodeError(analyticAuthMethod, state.error.message ?: "" ))
                }
                is StateAuthData.SuccessGetUserData -> {
                    this@LoginCodeViewModel.state.postValue(
                        StateLoginCodeViewModel.SuccessSendCode(
                            phone = phone,
                            code = code,
                            authUserInfo = state.userAuthInfo,
                        )
                    )
                }
                StateAuthData.NeedRegistration -> {
                    this@LoginCodeViewModel.state.postValue(
                        StateLoginCodeViewModel.SuccessSendCodeNeedRegistration(
                            phone = phone,
                            code = code,
                        )
                    )
                }
            }
        }
    }

    private fun sendLoginCode(){
        val phone = _phone.value ?: return
        val authMethod = _authMethod.value ?: return
        // The send state is looked up by method, so SMS and call requests are gated separately.
        val requestCodeState = LoginManager.getCodeSendState(authMethod)
        // When canResendCode refuses for this phone, the screen is reset to Default with no
        // request and no error.
        if (!CodeSendState.canResendCode(codeId = phone, codeSendState = requestCodeState.value)) {
            state.setValue(StateLoginCodeViewModel.Default)
            return
        }

        state.setValue(StateLoginCodeViewModel.IsLoading(authMethod))
        viewModelScope.launch(Dispatchers.IO) {
            // The shared send state is marked as loading for this phone before the request goes
            // out.
            requestCodeState.postValue(CodeSendState.IsLoading(phone))
            when (val state = authRepository.sendLoginCode(phone = phone, method = authMethod)) {
                is ApiResponse.Success -> {
                    // On success the screen state is not changed here. The timer is keyed by phone
                    // and method, and startCodeTimer is given LoginManager's shared timer.
                    LoginManager.setCodeSendTimer(phone, authMethod)
                    val timer = LoginManager.codeSendTimer
                    startCodeTimer(timer)
                }
                is ApiResponse.Error -> {
                    // A failure is recorded in the shared send state, tagged with the phone, and
                    // is also shown as a screen error.
                    requestCodeState.postValue(CodeSendState.Error(phone, state.throwable))
                    this@LoginCodeViewModel.state.postValue(
                        StateLoginCodeViewModel.Error(
                            textResource = ErrorDecoder.getMessage(state.throwable)
                        )
                    )
                    AnalyticsManager.logEvent(AnalyticEvent.AuthRequestCodeError(AnalyticAuthMethod.from(authMethod), state.throwable.message ?: ""))
                }
            }
        }
    }

}
