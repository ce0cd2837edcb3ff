/*
 * Drives the email confirmation screen. Its state starts as Data and moves to IsLoading when a
 * code is submitted. It then ends as Error or Success, depending on the repository's validateEmail
 * response, and an analytics event is logged for each outcome. Resending a code is delegated to
 * UserManager, whose emailCodeState is exposed directly, so the screen watches sending progress
 * separately from validation. resetState returns the state to Data, and setTimerError lets the
 * screen push its own error into the same state.
 */
package ru.cyrodor.gasstations.ui.user.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.core.dataStates.CodeSendState
import ru.cyrodor.gasstations.core.dataStates.SendDataState
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse

class EmailValidationViewModel : ViewModel() {

    /**
     * Repository calls run on the IO dispatcher, but they are still cancelled with the view model
     * because the scope extends viewModelScope.
     */
    private val scope: CoroutineScope = viewModelScope + Dispatchers.IO

    private val _state = MutableLiveData<SendDataState>(SendDataState.Data)
    val state: LiveData<SendDataState> get() = _state

    val emailCodeState: LiveData<CodeSendState> get() = UserManager.emailCodeState

    fun resetState() {
        _state.postValue(SendDataState.Data)
    }

    fun startValidateEmailCode(email: String, code: String) {
        _state.postValue(SendDataState.IsLoading)
        // A blank code fails locally with a string-resource message and never reaches the
        // repository. Both values are posted in quick succession, so observers may see only the
        // final Error.
        if (code.isBlank()) {
            _state.postValue(
                SendDataState.Error(
                    error = Error(
                        GSApplication.applicationContext().resources.getString(R.string.registration_code_empty_error)
                    )
                )
            )
            return
        }
        scope.launch {
            val response =
                RepositoryProvider.provideUserRepository().validateEmail(email, code)
            when (response) {
                is ApiResponse.Error -> {
                    AnalyticsManager.logEvent(AnalyticEvent.EmailConfirmError)
                    _state.postValue(SendDataState.Error(error = response.throwable))
                }
                is ApiResponse.Success -> {
                    AnalyticsManager.logEvent(AnalyticEvent.EmailConfirmSuccess)
                    _state.postValue(SendDataState.Success)
                }
            }
        }
    }

    fun resendCode(email: String, forceSending: Boolean = false) {
        UserManager.sendEmailCode(email, forceSending)
    }

    fun setTimerError(error: Throwable) {
        _state.postValue(SendDataState.Error(error = error))
    }
}
