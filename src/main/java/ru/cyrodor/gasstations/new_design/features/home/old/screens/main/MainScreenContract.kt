/*
 * Defines the main screen's MVI contract. The screen sends Events, renders a State, and receives
 * Effects, which carry one-shot actions: returning to the old design, showing location or a logout
 * alert, navigating, or showing an error.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main

import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.models.Build
import ru.cyrodor.gasstations.new_design.features.menu.models.Destination

interface MainScreenContract {

    interface MainScreen : ActionableScreen<Event, State>

    /**
     * The common Event base is named in full because the nested Event here shadows that name.
     */
    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        enum class Stateless : Event {
            RETURN_OLD_DESIGN_CLICK,
            LOGOUT_CLICK,
            BACK_CLICK,
            MY_LOCATION_CLICK,
            SHOW_BOTTOM_BUTTONS,
            HIDE_BOTTOM_BUTTONS,
            CLOSE_DRAWER_AND_HIDE_BOTTOM_BUTTONS,
            RESTORE_PROFILE_CLICK
        }

        data class NavigationMenuDestinationSelected(val destination: Destination) : Event
        data class NestedScreenChange(val index: Int) : Event
    }

    /**
     * The defaults describe an idle, logged-out screen. Fields wrapped in SingleEvent are
     * nullable, and null means nothing is pending for the screen to consume.
     */
    data class State(
        val isLoading: Boolean = false,
        val build: SingleEvent<Build>? = null,
        val userSession: UserSessionState = UserSessionState.LOGGED_OUT,
        val isLoginFlowStarted: Boolean = false,
        val showSelectedNestedScreen: SingleEvent<Int>? = null,
        val isBottomButtonsInvisible: Boolean = false,
        val closeDrawer: SingleEvent<Unit>? = null,
        val isProfileDeleting: Boolean = false,
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State {
        enum class UserSessionState {
            LOGGED_OUT,
            LOGGED_IN
        }

        enum class NestedScreen {
            GAS_STATIONS,
            QR_CODE
        }
    }

    /**
     * Effects are one-shot actions delivered apart from State, so they are not stored alongside
     * the rendered fields.
     */
    sealed interface Effect : SideEffect {
        enum class Stateless : Effect {
            RETURN_OLD_DESIGN,
            SHOW_USER_LOCATION,
            SHOW_LOGOUT_ALERT
        }

        data class ResolveNavigation(val destination: Destination) : Effect
        data class ShowError(val error: ErrorMessage) : Effect
    }
}
