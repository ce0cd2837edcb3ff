/*
 * Holds the state of the new-user profile form. The check methods return a string resource id for
 * a field's error message, or null when the field passes, which suits inline hints. sendProfile
 * re-checks every field in a coroutine and, if all pass, sends the profile together with the phone
 * and code from the earlier step. Progress and outcome reach the UI only through the state
 * LiveData, which starts at Init and moves to IsLoading, then ValidationError, ServerError or
 * Success.
 */
package ru.cyrodor.gasstations.ui.registration.viewModels

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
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
import ru.cyrodor.gasstations.ui.registration.contracts.PhoneAndCode

class RegistrationProfileViewModel : ViewModel() {

    @StringRes
    private val fioValidationErrorId = R.string.new_user_profile_fio_error

    @StringRes
    private val genderValidationErrorId = R.string.new_user_profile_gender_hint

    @StringRes
    private val birthDateValidationErrorId = R.string.new_user_profile_birth_date_error

    @StringRes
    private val emailValidationErrorId = R.string.new_user_profile_email_error

    @StringRes
    private val phoneAndCodeValidationErrorId = R.string.new_user_profile_phone_number_incorrect

    /**
     * Work launched here runs on the IO dispatcher but is still cancelled when the ViewModel is
     * cleared; since it runs off the main thread, every state change uses postValue.
     */
    private val scope = viewModelScope + Dispatchers.IO

    /**
     * Set by the UI and read only by checkGender; sendProfile takes the gender as a parameter
     * instead.
     */
    var selectedGender: Gender? = null

    val genders: Array<Gender> by lazy { Gender.values() }

    private val _state = MutableLiveData<NewUserState>(NewUserState.Init)
    val state: LiveData<NewUserState> get() = _state

    fun isFioValid(fio: String?): Boolean = FioValidator.isFioValid(fio)

    fun isBirthDateValid(birthDateText: String?): Boolean {
        return BirthDateValidator.isBirthDateValid(birthDateText)
    }

    /**
     * A valid name gives null and an invalid one gives fioValidationErrorId; the other check
     * methods follow the same null-or-id rule.
     */
    @StringRes
    fun checkFio(fio: String?): Int? = if (FioValidator.isFioValid(fio)) null else fioValidationErrorId

    @StringRes
    fun checkGender(): Int? = if (selectedGender != null) null else genderValidationErrorId

    @StringRes
    fun checkBirthDate(birthDateText: String?): Int? {
        return if (BirthDateValidator.isBirthDateValid(birthDateText)) null else birthDateValidationErrorId
    }

    /**
     * Email is only checked for being non-blank; its format is not inspected here.
     */
    @StringRes
    fun checkEmail(email: String?): Int? = if (email.isNullOrBlank()) emailValidationErrorId else null

    fun sendProfile(
        fio: String?,
        gender: Gender?,
        birthDateStr: String?,
        email: String?,
        phoneAndCode: PhoneAndCode?
    ) {
        // IsLoading is posted first, then fields are checked in a fixed order: phone and code,
        // name, gender, birth date, email. The first failure posts its ValidationError and ends
        // the coroutine, so a missing gender plus a blank email report only the gender error.
        scope.launch {
            _state.postValue(NewUserState.IsLoading)

            if (phoneAndCode == null) {
                _state.postValue(NewUserState.ValidationError(phoneAndCodeValidationErrorId))
                return@launch
            }

            // A null name counts as invalid without calling the validator.
            val isFio = fio?.let { isFioValid(it) } ?: false
            if (!isFio) {
                _state.postValue(NewUserState.ValidationError(fioValidationErrorId))
                return@launch
            }

            if (gender == null) {
                _state.postValue(NewUserState.ValidationError(genderValidationErrorId))
                return@launch
            }

            // The text is parsed first and validity is checked on the parsed value; a null parse
            // result is treated as invalid, which is why birthDate!! below cannot throw.
            val birthDate = BirthDateValidator.parseBirthDate(birthDateStr)
            val isBirthDate = birthDate?.let { BirthDateValidator.isBirthDateValid(it) } ?: false
            if (!isBirthDate) {
                _state.postValue(NewUserState.ValidationError(birthDateValidationErrorId))
                return@launch
            }

            if (email.isNullOrBlank()) {
                _state.postValue(NewUserState.ValidationError(emailValidationErrorId))
                return@launch
            }

            // First name, last name and patronymic are split out of the single full-name string,
            // which is non-null here because the null case already returned.
            val firstName = FioValidator.parseFirstName(fio)
            val lastName = FioValidator.parseLastName(fio)
            val patronymic = FioValidator.parseMiddleName(fio)

            // The birth date is sent as a timestamp converted to Long, and the marketing flag is
            // sent as null.
            val body = SendRegistrationProfileBody(
                firstName = firstName,
                lastName = lastName,
                middleName = patronymic,
                birthDate = DateHelper.timeStampFromDate(birthDate!!).toLong(),
                gender = gender.rawValue,
                email = email,
                phone = phoneAndCode.phone,
                validationCode = phoneAndCode.validationCode,
                marketingAgreeFlag = null
            )

            AnalyticsManager.logEvent(AnalyticEvent.RegistrationCreateUserRequest)

            val authRepository = RepositoryProvider.provideAuthRepository()
            // Reached only after every field passed; each response branch posts the final state
            // and logs the matching analytics event.
            when (val response = authRepository.sendRegistrationProfile(body)) {
                is ApiResponse.Success -> {
                    _state.postValue(NewUserState.Success)

                    AnalyticsManager.logEvent(AnalyticEvent.RegistrationCreateUserSuccess)
                }

                is ApiResponse.Error -> {
                    _state.postValue(NewUserState.ServerError(response.throwable))

                    AnalyticsManager.logEvent(AnalyticEvent.RegistrationCreateUserError)
                }
            }
        }
    }

}
