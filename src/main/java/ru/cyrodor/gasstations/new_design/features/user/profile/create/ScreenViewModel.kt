/*
 * Runs a profile-creation screen for a phone number paired with an SMS code. The form model is
 * built from that pair when the view model is created. Field edits and clicks arrive as events and
 * change state, while navigation, pickers, alerts and errors leave as one-off effects. Pressing
 * done validates the name, email and birthday. A valid result is turned into a create request that
 * runs in a coroutine, and an invalid one only lowers the matching validity flags.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.create

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.profile.create.interactors.CreateUserUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.create.interactors.ValidateUserParamsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.create.models.CreateUserParams
import ru.cyrodor.gasstations.new_design.domain.user.profile.create.models.PhoneVerificationData
import ru.cyrodor.gasstations.new_design.domain.user.profile.create.models.UserParamsForValidation
import ru.cyrodor.gasstations.new_design.domain.user.profile.create.models.ValidateUserParamsOutcome
import ru.cyrodor.gasstations.new_design.domain.user.profile.models.User
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel
import ru.cyrodor.gasstations.new_design.features.user.profile.create.Contract.Effect
import ru.cyrodor.gasstations.new_design.features.user.profile.create.Contract.Event
import ru.cyrodor.gasstations.new_design.features.user.profile.create.Contract.State
import ru.cyrodor.gasstations.new_design.features.user.profile.create.models.CreatableUserUi

class ScreenViewModel(
    private val phone: String,
    private val code: String,
    private val creatableUserMapper: Mapper<PhoneVerificationData, CreatableUserUi>,
    private val createUser: CreateUserUseCase,
    private val validateUserParams: ValidateUserParamsUseCase,
    private val errorDecoder: ErrorDecoderNew,
) : MviViewModel<State, Event, Effect>() {

    /**
     * The mapped form model is the only source of the phone and code that the create request later
     * reads as user.phone and user.code.
     */
    init {
        val data = PhoneVerificationData(
            phone = phone,
            code = code,
        )
        updateState { copy(creatableUser = creatableUserMapper.map(data)) }
    }

    /**
     * Holds the request that is running, so that a repeated done press cancels it before starting
     * a new one. The init block above runs before this initializer, which is harmless because init
     * never touches this field.
     */
    private var createUserJob: Job? = null

    /**
     * This is a getter, so each read builds a new default State rather than sharing one instance.
     */
    override val initial: State get() = State()

    override fun handleEvent(event: Event) {
        when (event) {
            is Event.CancelClick -> sendEffect(Effect.CancelCreation)
            is Event.DoneClick -> {
                // Validation receives the full name as one raw string. Only a Valid outcome
                // returns it split into first, middle and last parts.
                val user = currentState.creatableUser
                val params = UserParamsForValidation(
                    fullName = user.fullName,
                    email = user.email,
                    birthday = user.birthday,
                )
                val validation = validateUserParams(params)
                when (validation) {
                    is ValidateUserParamsOutcome.Valid -> {
                        // The name parts come from the validation result. The email, birthday,
                        // phone and code come straight from form state. Advertising consent comes
                        // from the click event, not from state.
                        val createUserParams = CreateUserParams(
                            name = validation.fullName.first,
                            lastname = validation.fullName.last,
                            surname = validation.fullName.middle,
                            email = user.email,
                            // An out-of-range index falls back to MALE
                            sex = User.Gender.entries.getOrElse(user.selectedGenderIndex) { User.Gender.MALE },
                            birthday = user.birthday,
                            phone = user.phone,
                            smsCode = user.code,
                            isPromoAccepted = event.isReceiveAdvertising,
                        )
                        createUserProfile(params = createUserParams)
                    }
                    is ValidateUserParamsOutcome.Invalid -> updateState {
                        // Each flag is false only when its field is listed, and every field that
                        // is not listed is set back to true. For example, params {EMAIL} gives
                        // isNameValid true, isEmailValid false and isBirthdayValid true, so an
                        // earlier name error clears once the name passes.
                        copy(
                            isNameValid = !validation.params.contains(ValidateUserParamsOutcome.Invalid.Params.NAME),
                            isEmailValid = !validation.params.contains(ValidateUserParamsOutcome.Invalid.Params.EMAIL),
                            isBirthdayValid = !validation.params.contains(ValidateUserParamsOutcome.Invalid.Params.BIRTHDAY),
                        )
                    }
                }
            }
            is Event.BirthdayClick -> {
                val effect = Effect.ShowDatePicker(
                    date = currentState.creatableUser.birthday
                )
                sendEffect(effect)
            }
            is Event.NameErrorReset -> updateState { copy(isNameValid = true) }
            is Event.EmailErrorReset -> updateState { copy(isEmailValid = true) }
            is Event.BirthdayErrorReset -> updateState { copy(isBirthdayValid = true) }
            is Event.ContinueWithoutCheckBoxClick -> sendEffect(Effect.ShowCheckBoxAlert)
            is Event.GenderChanged -> updateState {
                copy(creatableUser = creatableUser.copy(selectedGenderIndex = event.genderIndex))
            }
            is Event.BirthdayChanged -> updateState {
                copy(creatableUser = creatableUser.copy(birthday = event.birthday))
            }
            is Event.EmailChanged -> {
                // The state is updated only when the value actually differs, so echoing back the
                // same text causes no state update.
                val isChanged = currentState.creatableUser.email != event.email
                if (isChanged) {
                    updateState { copy(creatableUser = creatableUser.copy(email = event.email)) }
                }
            }
            is Event.NameChanged -> {
                // The same guard as for email: an identical name leaves the state untouched.
                val isChanged = currentState.creatableUser.fullName != event.name
                if (isChanged) {
                    updateState { copy(creatableUser = creatableUser.copy(fullName = event.name)) }
                }
            }
            is Event.LinkClick -> sendEffect(Effect.OpenDocument(documentType = event.documentType))
        }
    }

    private fun createUserProfile(params: CreateUserParams) {
        // Loading is set before the request starts. It is reset only on failure, because success
        // ends the screen through FinishCreation.
        updateState { copy(isLoading = true) }
        // Cancelling the previous job means only the latest request can send FinishCreation or
        // ShowError.
        createUserJob?.cancel()
        createUserJob = viewModelScope.launch {
            when (val result = createUser(params)) {
                is Outcome.Success -> {
                    AnalyticsManager.logEvent(RedesignAnalyticEvent.AuthSignUpSuccess)
                    sendEffect(Effect.FinishCreation)
                }
                is Outcome.Failure -> {
                    // Loading is cleared before the error is shown, which lets the user press done
                    // again.
                    updateState { copy(isLoading = false) }
                    sendEffect(
                        Effect.ShowError(errorDecoder.getMessage(result.cause))
                    )
                }
            }
        }
    }

    class Factory(
        private val phone: String,
        private val code: String,
        private val creatableUserMapper: Mapper<PhoneVerificationData, CreatableUserUi>,
        private val createUser: CreateUserUseCase,
        private val validateUserParams: ValidateUserParamsUseCase,
        private val errorDecoder: ErrorDecoderNew,
    ) : ViewModelProvider.Factory {

        /**
         * modelClass is never read. The result is always a ScreenViewModel built from the
         * factory's arguments and cast to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ScreenViewModel(
                phone = phone,
                code = code,
                creatableUserMapper = creatableUserMapper,
                createUser = createUser,
                validateUserParams = validateUserParams,
                errorDecoder = errorDecoder,
            ) as T
        }
    }
}
