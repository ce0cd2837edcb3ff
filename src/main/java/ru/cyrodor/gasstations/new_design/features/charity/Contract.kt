/*
 * Describes the charity screen's MVI contract. The screen works with a State whose optional
 * bottomSheetState says whether a bottom sheet is shown. It sends Events that ask to show a given
 * content or to dismiss the sheet. Errors are reported through a side effect.
 */
package ru.cyrodor.gasstations.new_design.features.charity

import androidx.fragment.app.Fragment
import ru.cyrodor.gasstations.new_design.features.charity.bottom_sheet.CharityBottomSheetContent
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect

interface Contract {

    data class State(
        val bottomSheetState: CharityBottomSheetState? = null
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State {

        sealed interface CharityBottomSheetState {

            data object Hide : CharityBottomSheetState

            /**
             * Show holds a function that creates the sheet's Fragment rather than a Fragment
             * instance, together with the content type and a lock flag.
             */
            data class Show(
                val contentType: CharityBottomSheetContent,
                val createContent: () -> Fragment,
                val lock: Boolean
            ) : CharityBottomSheetState
        }
    }

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {

        data class ShowBottomSheet(
            val content: CharityBottomSheetContent
        ) : Event

        data object DismissBottomSheet : Event
    }

    sealed interface Effect : SideEffect {

        data class ShowError(val message: ErrorMessage) : Effect
    }

    interface Screen : ActionableScreen<Event, State>
}
