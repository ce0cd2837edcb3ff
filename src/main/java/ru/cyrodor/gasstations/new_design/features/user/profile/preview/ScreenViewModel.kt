/*
 * Drives a user profile screen in an MVI style: it observes the user stream, maps the profile and
 * preferences into UI state, and turns screen events into preference edits, logout or profile
 * deletion. The observed stream is the only place that fills in profile data and caches the
 * current user; every preference toggle reads that cached user, so toggles do nothing until the
 * stream has delivered an authorized user. After a preference edit succeeds, the screen asks for a
 * reload rather than writing the new values itself. Failures become ShowError effects and clear
 * the loading flag, while logout or deletion that succeeds ends in NavigateBack.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.preview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.new_design.domain.auth.interactors.LogoutUseCase
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.profile.DeleteProfileUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.GetObservableUserUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.LoadUserUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.edit.EditPreferencesUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.models.User
import ru.cyrodor.gasstations.new_design.domain.user.profile.models.UserOutcome
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel
import ru.cyrodor.gasstations.new_design.features.user.profile.preview.models.PreferencesUi
import ru.cyrodor.gasstations.new_design.features.user.profile.preview.models.ProfileUi

class ScreenViewModel(
    private val getUser: GetObservableUserUseCase,
    private val profileMapper: Mapper<in User.Profile, ProfileUi>,
    private val preferencesMapper: Mapper<in User.Preferences, PreferencesUi>,
    private val changePreferences: EditPreferencesUseCase,
    private val loadUser: LoadUserUseCase,
    private val logout: LogoutUseCase,
    private val deleteProfile: DeleteProfileUseCase,
    private val errorDecoder: ErrorDecoderNew
) : MviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    /**
     * Last user from an Authorized outcome, null until the first one arrives; the preference
     * toggles build their edits from this copy.
     */
    private var currentUser: User? = null
    /**
     * Kept so that a repeated logout click cancels the logout still running before it starts a new
     * one.
     */
    private var logoutJob: Job? = null
    /**
     * Same role as logoutJob, but for profile deletion.
     */
    private var deleteProfileJob: Job? = null


    override val initial: Contract.State get() =
        Contract.State()

    init {
        // Subscribes for the whole life of viewModelScope; onStart turns loading on before the
        // first outcome arrives.
        getUser()
            .onStart { _screenState.update { it.copy(isLoading = true) } }
            .onEach {
                // Any other UserOutcome variant falls to else and leaves both the state and
                // currentUser as they were.
                when (it) {
                    is UserOutcome.Authorized -> {
                        currentUser = it.user
                        _screenState.update { s ->
                            s.copy(
                                isLoading = false,
                                profile = profileMapper.map(it.user.profile),
                                preferences = preferencesMapper.map(it.user.preferences)
                            )
                        }
                    }
                    is UserOutcome.Failure -> {
                        _screenState.update { it.copy(isLoading = false) }
                        // trySend does not suspend and its result is not checked.
                        _sideEffect.trySend(Contract.Effect.ShowError(errorDecoder.getMessage(it.cause)))
                    }

                    else -> Unit
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Only triggers a load and returns nothing; any data it produces reaches the screen through
     * the stream subscribed in init.
     */
    fun loadUserData() {
        loadUser()
    }

    override fun handleEvent(event: Contract.Event) {
        when (event) {
            is Contract.Event.EditClick -> {
                _sideEffect.trySend(Contract.Effect.OpenEditForm)
            }

            is Contract.Event.DeleteProfileClick -> {
                deleteUserProfile()
            }

            is Contract.Event.LogoutClick -> {
                logoutUser()
            }

            Contract.Event.ToggleAdvertising -> {
                // With no cached user the event is ignored.
                val user = currentUser ?: return
                // The advertising flag is nullable: when it is null no edit is sent, otherwise it
                // is inverted, for example true becomes false.
                user.preferences.isReceiveAdvertising?.let {
                    changeUserPreferences(
                        user.preferences.copy(
                            isReceiveAdvertising = !it
                        )
                    )
                }
            }

            is Contract.Event.EmailNewsletterClick -> {
                // Sends the whole preferences copy with only this flag inverted, for example false
                // becomes true.
                currentUser?.let {
                    changeUserPreferences(
                        it.preferences.copy(
                            isEmailNewsletterEnabled = !it.preferences.isEmailNewsletterEnabled
                        )
                    )
                }
            }

            is Contract.Event.SmsMailingClick -> {
                currentUser?.let {
                    changeUserPreferences(
                        it.preferences.copy(
                            isSmsMailingEnabled = !it.preferences.isSmsMailingEnabled
                        )
                    )
                }
            }

            is Contract.Event.ReceiveElectronicReceiptClick -> {
                currentUser?.let {
                    changeUserPreferences(
                        it.preferences.copy(
                            isReceiveElectronicReceiptEnabled = !it.preferences.isReceiveElectronicReceiptEnabled
                        )
                    )
                }
            }

            else -> Unit
        }
    }

    private fun changeUserPreferences(prefs: User.Preferences) {
        // Loading is set synchronously, before the coroutine starts, so the screen shows it at
        // once.
        _screenState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // Success does not clear isLoading here; loadUser is called, and the flag drops only
            // when the stream next emits Authorized or Failure.
            val outcome = changePreferences(prefs)
            when (outcome) {
                is Outcome.Success -> loadUser()
                is Outcome.Failure -> {
                    _screenState.update { it.copy(isLoading = false) }
                    _sideEffect.trySend(Contract.Effect.ShowError(errorDecoder.getMessage(outcome.cause)))
                }

                else -> Unit
            }
        }
    }

    private fun logoutUser() {
        // Cancelling the earlier job means only the latest click can emit NavigateBack or
        // ShowError.
        logoutJob?.cancel()
        logoutJob = viewModelScope.launch {
            // Here loading is set inside the coroutine, unlike changeUserPreferences.
            _screenState.update { it.copy(isLoading = true) }
            val outcome = logout()
            when (outcome) {
                is Outcome.Success -> {
                    // isLoading stays true on success, since the screen is expected to leave.
                    _sideEffect.trySend(Contract.Effect.NavigateBack)
                }
                is Outcome.Failure -> {
                    _screenState.update { it.copy(isLoading = false) }
                    _sideEffect.trySend(Contract.Effect.ShowError(errorDecoder.getMessage(outcome.cause)))
                }

                else -> Unit
            }
        }
    }

    private fun deleteUserProfile() {
        // Follows the same cancel-then-relaunch pattern as logoutUser.
        deleteProfileJob?.cancel()
        deleteProfileJob = viewModelScope.launch {
            _screenState.update { it.copy(isLoading = true) }
            // Reports the result the same way as logout: NavigateBack on success, or loading
            // cleared plus ShowError on failure.
            val outcome = deleteProfile()
            when (outcome) {
                is Outcome.Success -> {
                    _sideEffect.trySend(Contract.Effect.NavigateBack)
                }
                is Outcome.Failure -> {
                    _screenState.update { it.copy(isLoading = false) }
                    _sideEffect.trySend(Contract.Effect.ShowError(errorDecoder.getMessage(outcome.cause)))
                }

                else -> Unit
            }
        }
    }

    /**
     * Holds the same eight dependencies as the view model and passes them through unchanged.
     */
    class Factory(
        private val getUser: GetObservableUserUseCase,
        private val profileMapper: Mapper<in User.Profile, ProfileUi>,
        private val preferencesMapper: Mapper<in User.Preferences, PreferencesUi>,
        private val changePreferences: EditPreferencesUseCase,
        private val loadUser: LoadUserUseCase,
        private val logout: LogoutUseCase,
        private val deleteProfile: DeleteProfileUseCase,
        private val errorDecoder: ErrorDecoderNew
    ) : ViewModelProvider.Factory {
        /**
         * Builds a ScreenViewModel whatever modelClass is requested and casts it to T without
         * checking.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ScreenViewModel(
            getUser = getUser,
            profileMapper = profileMapper,
            preferencesMapper = preferencesMapper,
            changePreferences = changePreferences,
            loadUser = loadUser,
            logout = logout,
            deleteProfile = deleteProfile,
            errorDecoder = errorDecoder
        ) as T
    }
}
