/*
 * Backs a profile-edit screen: it loads the user once at construction, keeps an editable copy in
 * screen state, tracks whether that copy differs from the loaded snapshot, and validates and
 * submits it. It also drives an email confirmation flow with a one-minute resend countdown. Events
 * come in through handleEvent, which either updates _screenState or sends one-off effects such as
 * navigation and errors through _sideEffect. The email flow needs DescriptionFurtherClick first,
 * because it creates the EmailConfirmState; until then, timer ticks and code results copy a null
 * emailConfirmState and change nothing. Code requests and code checks run in separate jobs, so
 * starting one cancels only the previous job of the same kind.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.edit

import android.os.CountDownTimer
import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.profile.GetUserUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.ParseUserNameUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.ValidateUserBirthdayUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.edit.EditProfileParams
import ru.cyrodor.gasstations.new_design.domain.user.profile.edit.EditProfileUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.edit.email.RequestEmailCodeUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.models.User
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel
import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.email.models.EmailConfirmState
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.email.models.EmailConfirmStep
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.models.EditableProfileUi
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.models.InputFieldsErrorUi

class ScreenViewModel(
  private val getUser: GetUserUseCase,
  private val profileMapper: Mapper<in User.Profile, EditableProfileUi>,
  private val changeProfile: EditProfileUseCase,
  private val parseUserName: ParseUserNameUseCase,
  private val validateBirthday: ValidateUserBirthdayUseCase,
  private val emailCodeLength: Int,
  private val requestEmailCode: RequestEmailCodeUseCase,
  private val errorDecoder: ErrorDecoderNew,
) : MviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

  /**
   * Snapshot taken in init and compared against on every edit; it stays null if loading fails, and
   * then every change event sets isProfileChanged to false, so DoneClick does nothing.
   */
  private var initialProfile: EditableProfileUi? = null

  /**
   * Holds the latest code-request coroutine so a repeated request cancels the one still in flight.
   */
  private var requestCodeJob: Job? = null
  private var validateCodeJob: Job? = null

  init {
    // getUser is called synchronously during construction, so the state already holds the profile
    // (or the default State on failure) before the first event is handled.
    when (val result = getUser()) {
      is Outcome.Success -> _screenState.update {
        // MutableStateFlow.update may rerun this lambda on contention; that only reassigns the
        // same mapped value to initialProfile.
        val mappedProfile = profileMapper.map(result.value.profile)
        initialProfile = mappedProfile
        it.copy(
          profile = mappedProfile,
          isProfileChanged = false
        )
      }

      is Outcome.Failure -> {
        _sideEffect.trySend(Contract.Effect.ShowError(errorDecoder.getMessage(result.cause)))
      }
    }
  }

  // Publishes the remaining seconds until a new code may be requested
  private val resendCodeCountDown by lazy(LazyThreadSafetyMode.NONE) {
    // Created lazily on the first code request, then reused: each request cancels and restarts it,
    // counting 60 000 ms in 1 000 ms steps.
    object : CountDownTimer(CODE_RESEND_INTERVAL, 1000L) {
      /**
       * Integer division truncates, so 59 400 ms left is shown as 59.
       */
      override fun onTick(millisUntilFinished: Long) {
        _screenState.update {
          it.copy(
            emailConfirmState = it.emailConfirmState?.copy(
              resendTimerTick = millisUntilFinished / 1000
            )
          )
        }
      }

      /**
       * Zeroing the tick here is what lets a later failed code check re-enable resend.
       */
      override fun onFinish() {
        _screenState.update {
          it.copy(
            emailConfirmState = it.emailConfirmState?.copy(
              isResendButtonEnabled = true,
              resendTimerTick = 0L,
            )
          )
        }
      }
    }
  }

  override fun handleEvent(event: Contract.Event) {
    when (event) {
      is Contract.Event.BackClick -> _sideEffect.trySend(Contract.Effect.NavigateBack)
      is Contract.Event.BirthdayClick -> _sideEffect.trySend(
        Contract.Effect.ShowDatePicker(
          date = currentState.profile.birthday
        )
      )

      is Contract.Event.DoneClick -> {
        // Nothing is validated or sent while the profile matches the loaded snapshot.
        if (currentState.isProfileChanged.not()) return

        val sourceProfile = currentState.profile
        // Validation starts from the current error flags and only ever sets them; a flag is
        // cleared only by the matching ErrorReset event.
        val validatedErrors = validateProfile(
          profile = sourceProfile,
          inputFieldsError = currentState.inputFieldsError,
        )

        if (validatedErrors.hasError()) {
          _screenState.update {
            it.copy(inputFieldsError = validatedErrors)
          }
          return
        }

        // A null name was already flagged by validateProfile, so this return only satisfies the
        // nullable type.
        val userName = parseUserName(sourceProfile.name) ?: return
        val newProfileParams = EditProfileParams(
          firstname = userName.first,
          lastname = userName.last,
          middleName = userName.middle,
          email = sourceProfile.email,
          gender = User.Gender.entries
            .getOrNull(sourceProfile.genderIndex)
            ?: User.Gender.MALE,
          birthday = sourceProfile.birthday,
        )
        changeUserProfile(change = newProfileParams)
      }

      is Contract.Event.NameErrorReset -> _screenState.update {
        it.copy(
          inputFieldsError = it.inputFieldsError.copy(
            name = false,
          ),
        )
      }

      is Contract.Event.EmailErrorReset -> _screenState.update {
        it.copy(
          inputFieldsError = it.inputFieldsError.copy(
            email = false,
          ),
        )
      }

      is Contract.Event.BirthdayErrorReset -> _screenState.update {
        it.copy(
          inputFieldsError = it.inputFieldsError.copy(
            birthday = false,
          ),
        )
      }

      is Contract.Event.GenderChanged -> _screenState.update {
        // Each edit compares against the snapshot rather than setting a flag, so undoing an edit
        // turns isProfileChanged back to false.
        val profile = it.profile.copy(genderIndex = event.position)
        it.copy(
          profile = profile,
          isProfileChanged = initialProfile?.let { unchanged ->
            isProfileChanged(profile, unchanged)
          } ?: false,
        )
      }

      is Contract.Event.BirthdayChanged -> _screenState.update {
        val profile = it.profile.copy(birthday = event.birthday)
        it.copy(
          profile = profile,
          isProfileChanged = initialProfile?.let { unchanged ->
            isProfileChanged(profile, unchanged)
          } ?: false,
        )
      }

      is Contract.Event.EmailChanged -> {
        // Skips the state update when the field reports the value already held.
        if (currentState.profile.email == event.email) return
        _screenState.update {
          val profile = it.profile.copy(email = event.email)
          it.copy(
            profile = profile,
            isProfileChanged = initialProfile?.let { unchanged ->
              isProfileChanged(profile, unchanged)
            } ?: false,
          )
        }
      }

      is Contract.Event.NameChanged -> {
        if (currentState.profile.name == event.name) return
        _screenState.update {
          val profile = it.profile.copy(name = event.name)
          it.copy(
            profile = profile,
            isProfileChanged = initialProfile?.let { unchanged ->
              isProfileChanged(profile, unchanged)
            } ?: false,
          )
        }
      }

      is Contract.Event.SetBottomSheetLocked -> _screenState.update {
        it.copy(isBottomSheetLocked = SingleEvent(event.isLocked))
      }

      // Clears the confirmation state; a running countdown keeps ticking, but its updates then
      // apply to null and have no effect.
      Contract.Event.EmailConfirmEvent.Reset -> _screenState.update {
        it.copy(emailConfirmState = null)
      }

      // The new EmailConfirmState must exist before requestCodeByEmail, because that method only
      // copies an existing state.
      Contract.Event.EmailConfirmEvent.DescriptionFurtherClick -> {
        _screenState.update {
          it.copy(
            emailConfirmState = EmailConfirmState(
              step = SingleEvent(EmailConfirmStep.CODE_INPUT),
              codeLength = SingleEvent(emailCodeLength),
            )
          )
        }
        requestCodeByEmail()
      }

      Contract.Event.EmailConfirmEvent.ResendClick -> requestCodeByEmail()

      is Contract.Event.EmailConfirmEvent.CodeEntered -> validateCode(event.code)
    }
  }

  override val initial: Contract.State
    get() = Contract.State()

  /**
   * Called from outside to show an invalid-code message; it re-enables code input, which
   * validateCode turned off.
   */
  fun setError(errorText: String) = _screenState.update {
    it.copy(
      emailConfirmState = it.emailConfirmState?.copy(
        showInvalidCodeError = SingleEvent(errorText),
        canUserInputCode = true,
      )
    )
  }

  /**
   * Each check copies the result of the one before, so errors add up: an unparseable name plus a
   * blank email gives name = true and email = true, with other flags kept from the input.
   */
  private fun validateProfile(
    profile: EditableProfileUi,
    inputFieldsError: InputFieldsErrorUi,
  ): InputFieldsErrorUi {
    val userName = parseUserName(profile.name)

    val parsingNameError: InputFieldsErrorUi =
      if (userName == null) inputFieldsError.copy(name = true) else inputFieldsError
    val parsingEmailError: InputFieldsErrorUi =
      if (profile.email.isBlank() || !Patterns.EMAIL_ADDRESS.matcher(profile.email)
          .matches()
      )
        parsingNameError.copy(email = true) else parsingNameError
    val parsingBirthdayError =
      if (!validateBirthday(profile.birthday)) parsingEmailError.copy(birthday = true)
      else parsingEmailError

    return parsingBirthdayError
  }

  /**
   * isLoading is set before launching and reset only on failure; on success it stays true while
   * the NavigateBack effect is sent.
   */
  private fun changeUserProfile(change: EditProfileParams) {
    _screenState.update { it.copy(isLoading = true) }
    viewModelScope.launch {
      when (val result = changeProfile(change)) {
        is Outcome.Success -> _sideEffect.trySend(Contract.Effect.NavigateBack)
        is Outcome.Failure -> {
          _screenState.update { it.copy(isLoading = false) }
          _sideEffect.trySend(Contract.Effect.ShowError(errorDecoder.getMessage(result.cause)))
        }
      }
    }
  }

  /**
   * Phone is compared too, although no event here changes it.
   */
  private fun isProfileChanged(
    current: EditableProfileUi,
    initial: EditableProfileUi,
  ): Boolean = current.name != initial.name ||
    current.phone != initial.phone ||
    current.email != initial.email ||
    current.genderIndex != initial.genderIndex ||
    current.birthday != initial.birthday

  /**
   * Resend is disabled first, and the timer is cancelled before start so that each request
   * restarts the full minute.
   */
  private fun requestCodeByEmail() {
    _screenState.update {
      it.copy(
        emailConfirmState = it.emailConfirmState?.copy(
          isResendButtonEnabled = false,
        )
      )
    }

    resendCodeCountDown.cancel()
    resendCodeCountDown.start()

    requestCodeJob?.cancel()
    // The email is read when the coroutine runs, taking the value in state at that moment.
    requestCodeJob = viewModelScope.launch {
      val email = currentState.profile.email
      when (val result = requestEmailCode(email = email)) {
        is Outcome.Success -> Unit
        is Outcome.Failure -> {
          // On failure the countdown stops and the tick goes to 0, so resend is available at once.
          resendCodeCountDown.cancel()
          _sideEffect.trySend(
            Contract.Effect.ShowError(
              message = errorDecoder.getMessage(result.cause),
              isEmailRequest = true,
            )
          )
          _screenState.update {
            it.copy(
              emailConfirmState = it.emailConfirmState?.copy(
                isResendButtonEnabled = true,
                resendTimerTick = 0L,
              )
            )
          }
        }
      }
    }
  }

  /**
   * Input and resend stay locked while the code is checked; setError or the failure branch unlocks
   * them.
   */
  private fun validateCode(code: String) {
    _screenState.update {
      it.copy(
        emailConfirmState = it.emailConfirmState?.copy(
          canUserInputCode = false,
          isResendButtonEnabled = false,
        )
      )
    }
    validateCodeJob?.cancel()
    validateCodeJob = viewModelScope.launch {
      val email = currentState.profile.email
      // The same use case with a code argument checks the code instead of sending a new one.
      when (val result = requestEmailCode(email = email, code = code)) {
        is Outcome.Success -> {
          _screenState.update {
            // Only the current profile loses isNeedConfirmation; isProfileChanged does not compare
            // that field.
            val updatedProfile = it.profile.copy(isNeedConfirmation = false)
            it.copy(
              profile = updatedProfile,
              emailConfirmState = it.emailConfirmState?.copy(
                confirmSuccess = SingleEvent(Unit),
              )
            )
          }
          // The confirmSuccess signal shows for 3 000 ms before the SUCCESS step; a new
          // validateCode call cancels this job during the wait.
          delay(DELAY_BEFORE_SHOW_SUCCESS_STEP)
          _screenState.update {
            it.copy(
              emailConfirmState = it.emailConfirmState?.copy(
                step = SingleEvent(EmailConfirmStep.SUCCESS),
              )
            )
          }
        }

        is Outcome.Failure -> {
          _sideEffect.trySend(
            Contract.Effect.ShowError(
              message = errorDecoder.getMessage(result.cause),
              isEmailRequest = true,
            )
          )
          // Resend is re-enabled here only when the tick is exactly 0. In this file that happens
          // after the countdown finishes or after a failed code request (onTick's last tick is 1).
          val resendAvailable = currentState.emailConfirmState?.resendTimerTick == 0L
          _screenState.update {
            it.copy(
              emailConfirmState = it.emailConfirmState?.copy(
                isResendButtonEnabled = resendAvailable,
              )
            )
          }
        }
      }
    }
  }

  /**
   * CountDownTimer is not bound to viewModelScope, so it is stopped here; the coroutine jobs are
   * cancelled with the scope.
   */
  override fun onCleared() {
    resendCodeCountDown.cancel()
    super.onCleared()
  }

  /**
   * Builds ScreenViewModel from the stored dependencies whatever modelClass is requested, with an
   * unchecked cast to T.
   */
  class Factory(
    private val getUser: GetUserUseCase,
    private val profileMapper: Mapper<in User.Profile, EditableProfileUi>,
    private val changeProfile: EditProfileUseCase,
    private val parseUserName: ParseUserNameUseCase,
    private val validateBirthday: ValidateUserBirthdayUseCase,
    private val emailCodeLength: Int,
    private val requestEmailCode: RequestEmailCodeUseCase,
    private val errorDecoder: ErrorDecoderNew,
  ) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = ScreenViewModel(
      getUser = getUser,
      profileMapper = profileMapper,
      changeProfile = changeProfile,
      parseUserName = parseUserName,
      validateBirthday = validateBirthday,
      emailCodeLength = emailCodeLength,
      requestEmailCode = requestEmailCode,
      errorDecoder = errorDecoder,
    ) as T

  }

  /**
   * Both values are in milliseconds: a 60-second resend interval and a 3-second pause before the
   * success step.
   */
  private companion object {
    const val CODE_RESEND_INTERVAL = 1000L * 60L
    const val DELAY_BEFORE_SHOW_SUCCESS_STEP = 3000L
  }

}
