/*
 * Backs the main screen by watching the user session and turning screen events into state changes
 * or one-off effects. Two subscriptions start in init: one follows the user profile while the
 * session is authorized and drives the loading flag, and the other sets the session state and
 * which nested screen to show. handleEvent updates the shared state through copy-based updates or
 * sends effects, and reads currentState for its conditions. Logout and profile restore each run in
 * one coroutine at a time, kept in a job field, and clear the loading flag when they finish.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.new_design.domain.auth.interactors.GetObservableUserSessionUseCase
import ru.cyrodor.gasstations.new_design.domain.auth.interactors.LogoutUseCase
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.profile.GetObservableUserUseCase
import ru.cyrodor.gasstations.new_design.domain.user.profile.RestoreProfileUseCase
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel
import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.MainScreenContract.Effect
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.MainScreenContract.Event
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.MainScreenContract.State
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.models.Build
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.models.NestedScreen
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.view.NestedScreenPrefs
import ru.cyrodor.gasstations.new_design.features.menu.models.Destination

@OptIn(ExperimentalCoroutinesApi::class)
class MainScreenViewModel(
    private val build: Build,
    private val nestedScreenPrefs: NestedScreenPrefs,
    private val getObservableUserSession: GetObservableUserSessionUseCase,
    private val getObservableUser: GetObservableUserUseCase,
    private val logout: LogoutUseCase,
    private val restoreProfile: RestoreProfileUseCase,
    private val errorDecoder: ErrorDecoderNew,
) : MviViewModel<State, Event, Effect>() {
    /**
     * A getter, so each read builds a new default State.
     */
    override val initial: State get() = State()

    /**
     * Holds the running logout coroutine so that a repeated logout cancels the earlier one before
     * starting again.
     */
    private var logoutJob: Job? = null
    private var restoreProfileJob: Job? = null

    init {
        // With flatMapLatest, each new session value cancels the previous inner flow. While
        // authorized, the user flow is followed: its start sets loading, and each user it emits
        // clears it. When the session is not authorized, the chain switches to an empty flow and
        // stops following the user.
        getObservableUserSession()
            .flatMapLatest { isAuthorized ->
                if (isAuthorized) {
                    getObservableUser()
                        .onStart { _screenState.update { it.copy(isLoading = true) } }
                } else {
                    emptyFlow()
                }
            }
            .onEach {
                _screenState.update { it.copy(isLoading = false) }
            }
            .launchIn(viewModelScope)
        // A second, separate subscription to the session flow sets the session state, the build
        // and the nested screen to select on each session value.
        getObservableUserSession().onEach {
            val userSession =
                if (it) State.UserSessionState.LOGGED_IN else State.UserSessionState.LOGGED_OUT
            // When logged in, the screen index is the ordinal of the last saved nested screen;
            // when logged out, screen 0 is always selected.
            val screenNumber = if (it) nestedScreenPrefs.lastVisitedNestedScreen.ordinal
            else 0
            // isLoginFlowStarted is read before the delay. If it is true and the session turns
            // authorized, the update waits 3000 ms. Because the wait runs inside onEach, later
            // session values queue behind it.
            val isLoginSuccess = currentState.isLoginFlowStarted && it
            if (isLoginSuccess) delay(3000)
            // A fresh SingleEvent wraps the build and the screen index on each session value.
            // isLoginFlowStarted is reset here, so the 3000 ms wait applies only to the first
            // authorized value after a login flow starts.
            _screenState.update {
                it.copy(
                    build = SingleEvent(build),
                    userSession = userSession,
                    isLoginFlowStarted = false,
                    showSelectedNestedScreen = SingleEvent(screenNumber),
                )
            }
        }.launchIn(viewModelScope)
    }

    override fun handleEvent(event: Event) {
        when (event) {
            is Event.NavigationMenuDestinationSelected -> {
                sendEffect(Effect.ResolveNavigation(event.destination))
            }
            Event.Stateless.RETURN_OLD_DESIGN_CLICK -> {
                sendEffect(Effect.Stateless.RETURN_OLD_DESIGN)
            }
            Event.Stateless.LOGOUT_CLICK -> {
                sendEffect(Effect.Stateless.SHOW_LOGOUT_ALERT)
            }
            Event.Stateless.BACK_CLICK -> {
                // do nothing
            }
            Event.Stateless.MY_LOCATION_CLICK -> {
                // Only a logged-in user who is on nested screen 1 is switched to screen 0. In
                // every case the user-location effect is sent afterwards.
                if (currentState.userSession == State.UserSessionState.LOGGED_IN
                    && currentState.showSelectedNestedScreen?.peekContent() == 1
                ) {
                    _screenState.update {
                        it.copy(showSelectedNestedScreen = SingleEvent(0))
                    }
                }
                sendEffect(Effect.Stateless.SHOW_USER_LOCATION)
            }
            is Event.NestedScreenChange -> {
                // The chosen screen is saved only for a logged-in user, but it is shown whatever
                // the session state. This matches init, which reads the saved value only when
                // logged in.
                if (currentState.userSession == State.UserSessionState.LOGGED_IN) {
                    nestedScreenPrefs.saveLastVisitedNestedScreen(NestedScreen.from(event.index))
                }
                _screenState.update {
                    it.copy(
                        showSelectedNestedScreen = SingleEvent(event.index),
                    )
                }
            }
            Event.Stateless.SHOW_BOTTOM_BUTTONS -> {
                _screenState.update {
                    it.copy(
                        isBottomButtonsInvisible = false,
                    )
                }
            }
            Event.Stateless.HIDE_BOTTOM_BUTTONS -> {
                _screenState.update {
                    it.copy(
                        isBottomButtonsInvisible = true,
                    )
                }
            }
            // Selects screen 0, hides the bottom buttons and closes the drawer in one state
            // update.
            Event.Stateless.CLOSE_DRAWER_AND_HIDE_BOTTOM_BUTTONS -> {
                _screenState.update {
                    it.copy(
                        showSelectedNestedScreen = SingleEvent(0),
                        isBottomButtonsInvisible = true,
                        closeDrawer = SingleEvent(Unit),
                    )
                }
            }
            Event.Stateless.RESTORE_PROFILE_CLICK -> {
                restoreUserProfile()
            }
        }
    }

    /**
     * Called directly rather than through handleEvent. Loading is turned on before the coroutine
     * starts. On Success loading is only cleared; on Failure it is cleared and a decoded error
     * message is sent as an effect.
     */
    fun doLogout() {
        _screenState.update {
            it.copy(
                isLoading = true,
            )
        }
        logoutJob?.cancel()
        logoutJob = viewModelScope.launch {
            val result = logout()
            if (result is Outcome.Success) {
                _screenState.update { it.copy(isLoading = false) }
            } else if (result is Outcome.Failure) {
                _screenState.update { it.copy(isLoading = false) }
                sendEffect(Effect.ShowError(errorDecoder.getMessage(result.cause)))
            }
        }
    }

    /**
     * Loading is cleared before the result is checked. On Success the effect navigates to the
     * Profile destination; on Failure a decoded error is shown.
     */
    private fun restoreUserProfile() {
        _screenState.update { it.copy(isLoading = true) }
        restoreProfileJob?.cancel()
        restoreProfileJob = viewModelScope.launch {
            val result = restoreProfile()
            _screenState.update { it.copy(isLoading = false) }
            if (result is Outcome.Success) {
                sendEffect(Effect.ResolveNavigation(Destination.Profile))
            } else if (result is Outcome.Failure) {
                sendEffect(Effect.ShowError(errorDecoder.getMessage(result.cause)))
            }
        }
    }

    /**
     * Carries the same dependencies as the view model, and create builds a MainScreenViewModel
     * whatever modelClass is asked for, then casts it to T without a check.
     */
    class Factory(
        private val build: Build,
        private val nestedScreenPrefs: NestedScreenPrefs,
        private val getObservableUserSession: GetObservableUserSessionUseCase,
        private val getObservableUser: GetObservableUserUseCase,
        private val logout: LogoutUseCase,
        private val restoreProfile: RestoreProfileUseCase,
        private val errorDecoder: ErrorDecoderNew,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MainScreenViewModel(
                build = build,
                nestedScreenPrefs = nestedScreenPrefs,
                getObservableUserSession = getObservableUserSession,
                getObservableUser = getObservableUser,
                logout = logout,
                restoreProfile = restoreProfile,
                errorDecoder = errorDecoder,
            ) as T
        }
    }
}
