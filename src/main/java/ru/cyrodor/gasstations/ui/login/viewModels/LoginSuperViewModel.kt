/*
 * Shared base for the login ViewModels: it checks and normalizes a phone number and then starts
 * sending the login code. confirmPhone runs in viewModelScope and raises every failure as an
 * exception. Blank input, wrong length and errors thrown by LoginManager are all caught in one
 * place and posted as an Error on loginState. smsState and callState just expose LoginManager's
 * state, so every ViewModel reading them sees the same values.
 */
package ru.cyrodor.gasstations.ui.login.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.LoginManager
import ru.cyrodor.gasstations.core.dataStates.CodeSendState
import ru.cyrodor.gasstations.models.PhoneTransformType
import ru.cyrodor.gasstations.models.auth.CodeType

open class LoginSuperViewModel : ViewModel() {

    /**
     * Set only after validation succeeds, and read by subclasses such as
     * LoginCodeViewModel.authorize.
     */
    val phone = MutableLiveData<String>()
    val codeType = MutableLiveData<CodeType>()

    /**
     * Starts as Data. It is handed to LoginManager.sendLoginCode so that the send results are
     * posted here.
     */
    val loginState = MutableLiveData<LoginManager.LoginDataState>(LoginManager.LoginDataState.Data)

    val smsState: LiveData<CodeSendState?>
        get() = LoginManager.smsState

    val callState: LiveData<CodeSendState?>
        get() = LoginManager.callState

    fun confirmPhone(
        phoneNumber: String,
        codeType: CodeType,
        forceSending: Boolean = false
    ) {
        viewModelScope.launch {
            try {
                if (phoneNumber.isBlank()) {
                    throw Exception(
                        GSApplication.applicationContext().resources
                            .getString(R.string.unauth_empty_fields)
                    )
                }

                val phone = validatePhone(phoneNumber)
                this@LoginSuperViewModel.phone.postValue(phone)
                this@LoginSuperViewModel.codeType.postValue(codeType)

                // When a call is requested and LoginManager asks for the explanation first, no
                // code is sent yet. Instead a Success with openCallExplanation set to true is
                // posted, and forceSending is not used on this path.
                if (codeType == CodeType.CALL && LoginManager.shouldOpenCallExplanation) {
                    loginState.postValue(LoginManager.LoginDataState.Success(
                        phone = phone,
                        codeType = codeType,
                        openCallExplanation = true
                    ))
                } else {
                    // Receives the normalized number, not the raw input.
                    LoginManager.sendLoginCode(
                        phone = phone,
                        loginState = loginState,
                        forceSending = forceSending,
                        codeType = codeType
                    )
                }
            } catch (e: Exception) {
                loginState.postValue(LoginManager.LoginDataState.Error(e))
            }
        }
    }

    /**
     * For NotChanged and any result not listed here, the input comes back unchanged. Fix7 and Fix8
     * replace it with the corrected number and log which fix was applied. InvalidLength logs an
     * event and throws the localized message, which confirmPhone catches and posts as an Error.
     */
    private fun validatePhone(phone: String): String {
        var formattedPhone = phone
        val validateResult = PhoneTransformType.validate(phone)

        if (validateResult != PhoneTransformType.NotChanged) {
            when (validateResult) {
                is PhoneTransformType.Fix7 -> {
                    formattedPhone = validateResult.formattedPhone
                    AnalyticsManager.logEvent(AnalyticEvent.AuthPhoneFix7)
                }
                is PhoneTransformType.Fix8 -> {
                    formattedPhone = validateResult.formattedPhone
                    AnalyticsManager.logEvent(AnalyticEvent.AuthPhoneFix8)
                }
                PhoneTransformType.InvalidLength -> {
                    AnalyticsManager.logEvent(AnalyticEvent.AuthLoginLengthInvalid)
                    throw Exception(
                        GSApplication.applicationContext().resources
                            .getString(R.string.unauth_phone_number_incorrect)
                    )
                }
                else -> {}
            }
        }
        return formattedPhone
    }

}
