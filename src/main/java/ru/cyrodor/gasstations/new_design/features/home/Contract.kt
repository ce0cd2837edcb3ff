/*
 * Defines the home screen's MVI contract: the immutable State the screen renders, the Events the
 * UI sends in, and the one-shot Effects sent back out. Screen ties Event and State together
 * through ActionableScreen. State's defaults describe the starting screen: logged out, not
 * loading, first screen and tab, and no bottom sheet. Effects carry actions such as navigation,
 * dialogs and errors that are not kept as persistent state.
 */
package ru.cyrodor.gasstations.new_design.features.home

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import ru.cyrodor.gasstations.new_design.domain.geo_objects.common.models.GeoObject
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.Event as MVIEvent
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.common.mvi.State as MVIState
import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent
import ru.cyrodor.gasstations.new_design.features.home.bottom_sheet.HomeBottomSheetContent
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.models.Build

interface Contract {

    interface Screen : ActionableScreen<Event, State>

    /**
     * Each value is copied rather than mutated. Fields wrapped in SingleEvent carry one-time
     * signals inside the state, unlike the plain Boolean flags.
     */
    data class State(
        val isLoading: Boolean = false,
        val showAuthFlow: Boolean = false,
        val isAuthFlowStarted: Boolean = false,
        val isAuthorized: Boolean = false,
        val isMenuVisible: Boolean = false,
        val screenIndex: Int = 0,
        val tabIndex: Int = 0,
        val tabTitles: List<Int>? = null,
        val isProfileDeleting: Boolean = false,
        val bottomSheetState: BottomSheetState? = null,
        val build: SingleEvent<Build>? = null,
        val userSession: UserSessionState = UserSessionState.LOGGED_OUT,
        val isLoginFlowStarted: Boolean = false,
        val showSelectedNestedScreen: SingleEvent<Int>? = null,
        val isBottomButtonsInvisible: Boolean = false,
        val closeDrawer: SingleEvent<Unit>? = null,
        val isAllowInteractionBehindBottomSheet: Boolean = false,
    ) : MVIState {

        enum class UserSessionState { LOGGED_OUT, LOGGED_IN }

        sealed interface BottomSheetState {
            /**
             * createContent is a factory, so the Fragment is built only by whoever consumes this
             * state. Because a data class compares the lambda by reference, two Show values with
             * different lambda instances are never equal.
             */
            data class Show(
                val contentType: HomeBottomSheetContent,
                val createContent: () -> Fragment,
                val lock: Boolean
            ) : BottomSheetState

            data object Hide : BottomSheetState

            data class AllowInteraction(val flag: Boolean) : BottomSheetState
        }
    }

    sealed interface Event : MVIEvent {
        data object RestoreProfile : Event
        data class TabSelect(val index: Int) : Event
        data class ShowBottomSheet(val content: HomeBottomSheetContent) : Event
        data object BottomSheetOpened : Event
        data object BottomSheetClosed : Event
        data object DismissBottomSheet : Event
        data object ForceDismissBottomSheet : Event
        data object OldDesignClick : Event
        data class MenuItemClick(@IdRes val itemId: Int) : Event
        data object MyLocationClick : Event
        data object LogoutClick : Event
    }

    sealed interface Effect : SideEffect {
        data class UpdateApp(val desc: String) : Effect
        data object ShowUserLocation : Effect
        data object DialPhoneNumber : Effect
        data object ShowOldDesign : Effect
        data object ShowLogout : Effect
        data class OpenGeoObjectDetails(val geoObject: GeoObject) : Effect
        data class ResolveMenuNavigation(@IdRes val itemId: Int) : Effect
        /**
         * screenIndex is a plain Int with the same type as State.screenIndex. It is not
         * range-checked here.
         */
        data class NotifyUserAuthorized(val screenIndex: Int) : Effect
        data class ShowError(val error: ErrorMessage) : Effect
    }
}
