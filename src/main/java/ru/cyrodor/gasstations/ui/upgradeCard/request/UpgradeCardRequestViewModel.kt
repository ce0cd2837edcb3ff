/*
 * Validates the fields of a card-upgrade request and sends it through the user repository,
 * exposing progress and results as LiveData. Each check method returns a string resource id for
 * the error, or null when the field passes. createRequest reruns all four checks on an IO-backed
 * scope, stops at the first failure, and otherwise calls upgradeCardRequest. The state starts at
 * Data, moves to IsLoading when createRequest begins, and ends in Success or Error. checkPhone
 * also posts the accepted phone number to phone.
 */
package ru.cyrodor.gasstations.ui.upgradeCard.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.dataStates.SendDataStateWithResult
import ru.cyrodor.gasstations.core.validators.EmailValidator
import ru.cyrodor.gasstations.core.validators.FioValidator
import ru.cyrodor.gasstations.core.validators.LocalityValidator
import ru.cyrodor.gasstations.models.PhoneTransformType
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse

class UpgradeCardRequestViewModel : ViewModel() {
    /**
     * Starts as Data, so an observer sees the idle form before any request is made.
     */
    private val _state = MutableLiveData<SendDataStateWithResult>(SendDataStateWithResult.Data)
    val state: LiveData<SendDataStateWithResult> get() = _state

    private val _phone = MutableLiveData<String>()
    val phone: LiveData<String> get() = _phone

    /**
     * viewModelScope plus Dispatchers.IO cancels the work with the ViewModel and runs it off the
     * main thread, which is why every update here uses postValue instead of setting the value
     * directly.
     */
    private val scope = viewModelScope + Dispatchers.IO

    fun checkFio(fio: String?): Int? {
        return if (FioValidator.isFioValid(fio)) {
            null
        } else {
            R.string.upgrade_card_request_fio_error
        }
    }

    fun checkCity(city: String?): Int? {
        return if (LocalityValidator.isValid(city)) {
            null
        } else {
            R.string.upgrade_card_request_city_error
        }
    }

    /**
     * A null or blank number fails before validate runs. Fix7 and Fix8 replace the text with
     * formattedPhone, InvalidLength fails, and any other result keeps the text as typed. On
     * success the number is posted to phone, so the call from createRequest updates that LiveData
     * too.
     */
    fun checkPhone(phoneText: String?): Int? {
        if (phoneText.isNullOrBlank()) return R.string.error_incorrect_phone

        var newPhone: String = phoneText
        when (val phone = PhoneTransformType.validate(phoneText)) {
            is PhoneTransformType.Fix7 -> {
                newPhone = phone.formattedPhone
            }

            is PhoneTransformType.Fix8 -> {
                newPhone = phone.formattedPhone
            }

            PhoneTransformType.InvalidLength -> {
                return R.string.error_incorrect_phone
            }

            else -> {}
        }

        _phone.postValue(newPhone)

        return null
    }

    fun checkEmail(email: String?): Int? {
        return if (EmailValidator.isEmailValid(email)) {
            null
        } else {
            R.string.upgrade_card_request_email_error
        }
    }

    fun createRequest(fio: String, city: String, phone: String, email: String) {
        scope.launch {
            _state.postValue(SendDataStateWithResult.IsLoading)

            // The checks run in the order name, city, phone, email. The first one that fails turns
            // its resource id into a message and ends the coroutine, so the later fields are never
            // checked. For example, a bad city together with a bad email reports only the city
            // error.
            checkFio(fio)?.let {
                _state.postValue(
                    SendDataStateWithResult.Error(
                        Error(GSApplication.applicationContext().resources.getString(it))
                    )
                )

                return@launch
            }

            checkCity(city)?.let {
                _state.postValue(
                    SendDataStateWithResult.Error(
                        Error(GSApplication.applicationContext().resources.getString(it))
                    )
                )

                return@launch
            }

            checkPhone(phone)?.let {
                _state.postValue(
                    SendDataStateWithResult.Error(
                        Error(GSApplication.applicationContext().resources.getString(it))
                    )
                )

                return@launch
            }

            checkEmail(email)?.let {
                _state.postValue(
                    SendDataStateWithResult.Error(
                        Error(GSApplication.applicationContext().resources.getString(it))
                    )
                )

                return@launch
            }

            // Logged only after all four checks pass, and before the network call.
            AnalyticsManager.logEvent(AnalyticEvent.UpgradeCardRequestSend)

            val repository = RepositoryProvider.provideUserRepository()

            // The phone argument is sent as it was passed in, not the formatted value that
            // checkPhone posted to phone.
            when (val result = repository.upgradeCardRequest(fio, phone, city, email)) {
                is ApiResponse.Success -> {
                    _state.postValue(SendDataStateWithResult.Success(result.data))
                    AnalyticsManager.logEvent(AnalyticEvent.UpgradeCardRequestSuccess)
                }

                is ApiResponse.Error -> {
                    _state.postValue(SendDataStateWithResult.Error(result.throwable))
                    AnalyticsManager.logEvent(AnalyticEvent.UpgradeCardRequestError)
                }
            }
        }
    }
}
