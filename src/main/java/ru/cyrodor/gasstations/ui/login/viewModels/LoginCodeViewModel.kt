/*
 * Backs the code-entry step. It reuses the parent's phone and codeType, which confirmPhone posts,
 * and reports each authorize attempt through authState. An attempt goes from a blank-code check,
 * to IsLoading, to the repository login call, and then to Data or Error. On error it also logs an
 * analytics event.
 */
package ru.cyrodor.gasstations.ui.login.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticAuthMethod
import ru.cyrodor.gasstations.models.auth.AuthMethod
import ru.cyrodor.gasstations.models.auth.StateAuthData
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.LoginManager
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.models.auth.CodeType
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse

class LoginCodeViewModel : LoginSuperViewModel() {

    /**
     * Raw number kept for resending a code; while it is null, confirmPhone does nothing.
     */
    var phoneNumber: String? = null

    private val authRepository = RepositoryProvider.provideAuthRepository()

    private val _authState = MutableLiveData<LoadingDataState>()
    val authState: LiveData<LoadingDataState>
        get() = _authState

    /**
     * Leaves loginState set back to Data as its last value when this ViewModel is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        loginState.postValue(LoginManager.LoginDataState.Data)
    }

    /**
     * Forwards to the parent with the stored number, which validates and normalizes it again on
     * each call.
     */
    fun confirmPhone(codeType: CodeType, forceSending: Boolean = false) {
        this.phoneNumber?.let { phoneNumber ->
            super.confirmPhone(phoneNumber, codeType, forceSending)
        }
    }

    fun authorize(code: String) {
        // Both values come from postValue in confirmPhone, which is applied later, so calling
        // authorize straight after confirmPhone may still see old or missing values. If either is
        // missing, the method returns without posting any state.
        val phone = this.phone.value ?: return
        val codeType = this.codeType.value ?: return

        viewModelScope.launch {
            // A blank code posts an Error with the localized empty-code message and skips both the
            // loading state and the network call.
            if (code.isBlank()) {
                _authState.postValue(
                    LoadingDataState.Error(
                        Error(
                            GSApplication.applicationContext()
                                .resources.getString(R.string.unauth_code_empty_error)
                        )
                    )
                )
                return@launch
            }

            _authState.postValue(LoadingDataState.IsLoading)

            when (val apiResponse = authRepository.login(
                username = phone,
                method = when (codeType) {
                    CodeType.SMS -> AuthMethod.SMS
                    CodeType.CALL -> AuthMethod.CALL
                },
                code = code
            )) {
                is StateAuthData.SuccessGetUserData, StateAuthData.NeedRegistration -> {
                    _authState.postValue(LoadingDataState.Data)
                }
                is StateAuthData.Error -> {
                    _authState.postValue(LoadingDataState.Error(apiResponse.error))
                    // Analytics are logged only on error, and a null error message is sent as an
                    // empty string.
                    val authCodeType = when (codeType) {
                        CodeType.SMS -> AnalyticAuthMethod.SMS_CODE
                        CodeType.CALL -> AnalyticAuthMethod.CALL_CODE
                    }
                    val error = apiResponse.error.message ?: ""
                    AnalyticsManager.logEvent(
                        AnalyticEvent.AuthCodeError(authCodeType, error)
                    )
                }
            }
        }
    }

}
