/*
 * Validates a new user's registration profile and submits it to the server, reporting progress
 * through a LiveData state. The check methods give a string resource id for a failing field, or
 * null when it passes, so the form can show inline errors. sendProfile checks the fields again on
 * a background coroutine in a fixed order and posts only the first failure as ValidationError.
 * When every check passes, it builds the request body, logs analytics around the repository call,
 * and posts Success or ServerError. selectedGender is written by the caller and read only by
 * checkGender; sendProfile takes gender as its own argument.
 */
package ru.cyrodor.gasstations.ui.auth.viewModels

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.dataStates.NewUserState
import ru.cyrodor.gasstations.core.helpers.DateHelper
import ru.cyrodor.gasstations.core.validators.BirthDateValidator
import ru.cyrodor.gasstations.core.validators.FioValidator
import ru.cyrodor.gasstations.models.user.Gender
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.services.SendRegistrationProfileBody

class RegistrationProfileViewModel : ViewModel() {

    @StringRes
    val fioValidationErrorId = R.string.new_user_profile_fio_error

    @StringRes
    val genderValidationErrorId = R.string.new_user_profile_gender_hint

    @StringRes
    val birthDateValidationErrorId = R.string.new_user_profile_birth_date_error

    @StringRes
    val emailValidationErrorId = R.string.new_user_profile_email_error

    @StringRes
    val phoneAndCodeValidationErrorId = R.string.new_user_profile_phone_number_incorrect

    /**
     * Starts as Init; sendProfile moves it to IsLoading and then to a ValidationError, Success or
     * ServerError result.
     */
    private val _state: MutableLiveData<NewUserState> =
        MutableLiveData(NewUserState.Init)
    val state: LiveData<NewUserState> = _state

    /**
     * Null means no gender has been chosen yet, and checkGender then returns the gender error.
     */
    var selectedGender: Gender? = null
    val genders: Array<Gender> by lazy{ Gender.userGenders }

    fun isFioValid(fio: String): Boolean {
        return FioValidator.isFioValid(fio)
    }

    fun isBirthDateValid(birthDateText: String): Boolean {
        return BirthDateValidator.isBirthDateValid(birthDateText)
    }

    @StringRes
    fun checkFio(fio: String): Int? {
        return if (FioValidator.isFioValid(fio)) {
            null
        } else {
            fioValidationErrorId
        }
    }

    @StringRes
    fun checkGender(): Int? {
        return if (selectedGender != null) {
            null
        } else {
            genderValidationErrorId
        }
    }

    @StringRes
    fun checkBirthDate(birthDateText: String): Int? {
        return if (BirthDateValidator.isBirthDateValid(birthDateText)) {
            null
        } else {
            birthDateValidationErrorId
        }
    }

    @StringRes
    fun checkEmail(email: String?): Int? {
        // Email is only checked for null or blank text; any non-blank string passes, with no
        // format check.
        return if (email.isNullOrBlank()) {
            emailValidationErrorId
        } else {
            null
        }
    }

    fun sendProfile(
        fio: String?,
        gender: Gender?,
        birthDateStr: String?,
        email: String?,
        phone: String?,
        code: String?,
        marketingAgreement: Boolean?
    ) {
        // Set synchronously with value, so sendProfile must be called on the main thread;
        // observers see IsLoading before the coroutine runs.
        _state.value = NewUserState.IsLoading
        viewModelScope.launch(Dispatchers.IO) {

            // Phone and code are checked first, so missing phone data is reported even when other
            // fields are also invalid. Later results use postValue because this block runs on the
            // IO dispatcher.
            if (phone == null || code == null) {
                _state.postValue(NewUserState.ValidationError(phoneAndCodeValidationErrorId))
                return@launch
            }

            if (fio == null || !isFioValid(fio)) {
                _state.postValue(NewUserState.ValidationError(fioValidationErrorId))
                return@launch
            }

            if (gender == null) {
                _state.postValue(NewUserState.ValidationError(genderValidationErrorId))
                return@launch
            }

            // A null result from parsing is reported as the birth date error, the same as a date
            // that fails validation.
            val birthDate = BirthDateValidator.parseBirthDate(birthDateStr)

            if (birthDate == null || !BirthDateValidator.isBirthDateValid(birthDate)) {
                _state.postValue(NewUserState.ValidationError(birthDateValidationErrorId))
                return@launch
            }

            if (email.isNullOrBlank()) {
                _state.postValue(NewUserState.ValidationError(emailValidationErrorId))
                return@launch
            }
            // fio is known to be non-null here because the earlier check returns on null.
            val firstname = FioValidator.parseFirstName(fio)
            val lastName = FioValidator.parseLastName(fio)
            val middleName = FioValidator.parseMiddleName(fio)

            val genderCode = gender.rawValue

            val birthDateApi = DateHelper.timeStampFromDate(birthDate).toLong()

            // true becomes 1 and false becomes 0; a null agreement stays null in the body.
            val agreeSendSms = marketingAgreement?.let { if(it) 1 else 0 }

            val body = SendRegistrationProfileBody(
                firstName = firstname,
                lastName = lastName,
                middleName = middleName,
                birthDate = birthDateApi,
                gender = genderCode,
                email = email,
                phone = phone,
                validationCode = code,
                marketingAgreeFlag = agreeSendSms
            )

            // The request event is logged before the network call, and the success or error event
            // after it.
            AnalyticsManager.logEvent(AnalyticEvent.RegistrationCreateUserRequest)

            val repository = RepositoryProvider.provideAuthRepository()
            val response = repository.sendRegistrationProfile(body)
            // Any response that is neither Success nor Error posts nothing, so the state stays
            // IsLoading.
            when (response) {
                is ApiResponse.Success -> {
                    _state.postValue(NewUserState.Success)
                    AnalyticsManager.logEvent(AnalyticEvent.RegistrationCreateUserSuccess)
                }
                is ApiResponse.Error -> {
                    _state.postValue(NewUserState.ServerError(response.throwable))
                    AnalyticsManager.logEvent(AnalyticEvent.RegistrationCreateUserError)
                }
                else -> {
                }
            }
        }
    }
}
