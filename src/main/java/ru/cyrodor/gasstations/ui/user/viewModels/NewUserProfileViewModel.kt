/*
 * Backs the new-user profile form. Each check method returns a string resource id for a field's
 * error, or null when the field passes, so the screen can flag fields one by one. updateProfile
 * repeats the same checks before sending. Name and birth date rules come from FioValidator and
 * BirthDateValidator, and the gender choice is kept in selectedGender, seeded from the user held
 * by UserManager. updateProfile posts IsLoading, then the first failing field's ValidationError,
 * or the server result as ServerError or Success. It logs an analytics event for every outcome
 * after loading.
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

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.core.dataStates.NewUserState
import ru.cyrodor.gasstations.core.helpers.DateHelper
import ru.cyrodor.gasstations.core.validators.BirthDateValidator
import ru.cyrodor.gasstations.core.validators.FioValidator
import ru.cyrodor.gasstations.models.user.Gender
import ru.cyrodor.gasstations.models.user.User
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.services.UpdateProfileBody

class NewUserProfileViewModel : ViewModel() {

    /**
     * These ids serve both as check method results and as ValidationError payloads in
     * updateProfile, so the screen gets the same message either way.
     */
    private val fioValidationErrorId = R.string.new_user_profile_fio_error
    private val genderValidationErrorId = R.string.new_user_profile_gender_hint
    private val birthDateValidationErrorId = R.string.new_user_profile_birth_date_error
    private val emailValidationErrorId = R.string.new_user_profile_email_error

    private val scope: CoroutineScope =
        viewModelScope + Dispatchers.IO

    private val _state = MutableLiveData<NewUserState>(NewUserState.Init)

    val genders: Array<Gender> by lazy {
        Gender.userGenders
    }

    var selectedGender: Gender? = null

    /**
     * currentUser is a computed getter with no backing field, so reading it here works. The gender
     * is taken once at construction; later changes to UserManager.user do not update it.
     */
    init {
        selectedGender = currentUser?.gender
    }

    val state: LiveData<NewUserState> get() = _state

    /**
     * Reads UserManager's current value on every access instead of caching it. It is null while
     * the user LiveData holds no value.
     */
    val currentUser: User? get() = UserManager.user.value

    fun isFioValid(fio: String?): Boolean {
        return FioValidator.isFioValid(fio)
    }

    fun isBirthDateValid(birthDateText: String?): Boolean {
        return BirthDateValidator.isBirthDateValid(birthDateText)
    }

    fun checkFio(fio: String?): Int? {
        return if (FioValidator.isFioValid(fio))
            null
        else
            fioValidationErrorId
    }

    /**
     * Tests the stored selectedGender, whereas updateProfile tests the gender argument passed to
     * it.
     */
    fun checkGender(): Int? {
        return if (selectedGender != null)
            null
        else
            genderValidationErrorId
    }

    fun checkBirthDate(birthDateText: String?): Int? {
        return if (BirthDateValidator.isBirthDateValid(birthDateText))
            null
        else
            birthDateValidationErrorId
    }

    /**
     * Rejects only null or blank text and checks no address format, so "abc" passes.
     */
    fun checkEmail(email: String?): Int? {
        return if (email.isNullOrBlank())
            emailValidationErrorId
        else
            null
    }

    fun updateProfile(fio: String?, gender: Gender?, birthDateStr: String?, email: String?) {
        // Validation runs inside the IO coroutine too. It stops at the first failure, in the order
        // name, gender, birth date, email, so only one field error is reported per call.
        scope.launch {
            _state.postValue(NewUserState.IsLoading)
            // The explicit null test smart-casts fio to String for the parse calls further down.
            if (fio == null || !isFioValid(fio)) {
                _state.postValue(NewUserState.ValidationError(fioValidationErrorId))
                AnalyticsManager.logEvent(AnalyticEvent.UserProfileInitialError)
                return@launch
            }
            if (gender == null) {
                _state.postValue(NewUserState.ValidationError(genderValidationErrorId))
                AnalyticsManager.logEvent(AnalyticEvent.UserProfileInitialError)
                return@launch
            }
            // The text is parsed once and the parsed date is validated again. An unparsable string
            // and a rejected date both produce the birth date error.
            val birthDate = BirthDateValidator.parseBirthDate(birthDateStr)
            if (birthDate == null || !BirthDateValidator.isBirthDateValid(birthDate)) {
                _state.postValue(NewUserState.ValidationError(birthDateValidationErrorId))
                AnalyticsManager.logEvent(AnalyticEvent.UserProfileInitialError)
                return@launch
            }
            if (email.isNullOrBlank()) {
                _state.postValue(NewUserState.ValidationError(emailValidationErrorId))
                AnalyticsManager.logEvent(AnalyticEvent.UserProfileInitialError)
                return@launch
            }
            val firstName = FioValidator.parseFirstName(fio)
            val lastName = FioValidator.parseLastName(fio)
            val middleName = FioValidator.parseMiddleName(fio)
            val genderRawValue = gender.rawValue
            // The date helper's timestamp is converted with toLong to fill the request body's
            // birthDate.
            val birthDateTimeStamp = DateHelper.timeStampFromDate(birthDate).toLong()
            val bodyModel = UpdateProfileBody(
                firstName = firstName,
                lastName = lastName,
                middleName = middleName,
                birthDate = birthDateTimeStamp,
                gender = genderRawValue,
                email = email
            )
            val response = RepositoryProvider.provideUserRepository().updateProfile(bodyModel)
            // Unlike the field checks, a failed request is posted as ServerError carrying the
            // repository's throwable, so the screen can tell server failures apart from validation
            // errors.
            when (response) {
                is ApiResponse.Error -> {
                    _state.postValue(
                        NewUserState.ServerError(
                            error = response.throwable
                        )
                    )
                    AnalyticsManager.logEvent(AnalyticEvent.UserProfileInitialError)
                }
                is ApiResponse.Success -> {
                    _state.postValue(NewUserState.Success)
                    AnalyticsManager.logEvent(AnalyticEvent.UserProfileInitialSuccess)
                }
            }
        }
    }
}
