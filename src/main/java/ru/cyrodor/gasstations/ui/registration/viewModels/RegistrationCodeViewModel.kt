/*
 * Drives the registration code screen. It checks input locally, sends the phone and code to the
 * auth repository, and exposes the outcome as SendDataState LiveData.
 * startValidateRegistrationCode first posts IsLoading. It then posts either an Error for blank
 * input or, after an IO-dispatched request in viewModelScope, Success or Error together with an
 * analytics event. Resending goes through Core, whose code-send state is exposed unchanged. Timer
 * errors and resets write into the same state as validation.
 */
package ru.cyrodor.gasstations.ui.registration.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.dataStates.CodeSendState
import ru.cyrodor.gasstations.core.dataStates.SendDataState
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse

class RegistrationCodeViewModel : ViewModel() {

    /**
     * Starts at Data, the idle state that resetState returns to.
     */
    private val _state: MutableLiveData<SendDataState> = MutableLiveData(SendDataState.Data)
    val state: LiveData<SendDataState> get() = _state

    val registrationCodeState: LiveData<CodeSendState> get() = Core.registrationCodeState

    fun resetState() {
        _state.postValue(SendDataState.Data)
    }

    /**
     * IsLoading is posted before the input checks, so blank input yields IsLoading then Error;
     * since postValue coalesces pending values, observers may see only the Error.
     */
    fun startValidateRegistrationCode(phone: String, code: String?) {
        _state.postValue(SendDataState.IsLoading)
        if (phone.isBlank()) {
            _state.postValue(
                SendDataState.Error(
                    Error(
                        GSApplication.applicationContext().resources.getString(
                            R.string.registration_phone_empty_error
                        )
                    )
                )
            )
            return
        }
        // A null code also fails here, which smart-casts code to String for the request below.
        if (code.isNullOrBlank()) {
            _state.postValue(
                SendDataState.Error(
                    Error(
                        GSApplication.applicationContext().resources.getString(
                            R.string.registration_code_empty_error
                        )
                    )
                )
            )
            return
        }
        // The coroutine is cancelled with the ViewModel, and then neither result state is posted.
        viewModelScope.launch {
            val response = validateRegistrationCode(phone, code)
            when (response) {
                is ApiResponse.Success<Unit> -> {
                    AnalyticsManager.logEvent(AnalyticEvent.RegistrationPhoneConfirmSuccess)
                    _state.postValue(SendDataState.Success)
                }
                is ApiResponse.Error -> {
                    AnalyticsManager.logEvent(AnalyticEvent.RegistrationPhoneConfirmError)
                    _state.postValue(SendDataState.Error(response.throwable))
                }
            }
        }
    }

    fun resendCode(phone: String, forceSending: Boolean = false) {
        if (phone.isBlank()) {
            _state.postValue(
                SendDataState.Error(
                    Error(
                        GSApplication.applicationContext().resources.getString(
                            R.string.registration_phone_empty_error
                        )
                    )
                )
            )
            return
        }
        // Only an empty phone is checked here; the sending itself is left to Core.
        Core.sendRegistrationCode(phone, forceSending = forceSending)
    }

    fun setTimerError(error: Throwable) {
        _state.postValue(SendDataState.Error(error))
    }

    private suspend fun validateRegistrationCode(
        phone: String, code: String
    ): ApiResponse<Unit> {
        // Switches to the IO dispatcher so the repository call does not block the main thread.
        return withContext(Dispatchers.IO) {
            RepositoryProvider.provideAuthRepository().sendRegistrationCode(phone, code)
        }
    }

}
