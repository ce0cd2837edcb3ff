/*
 * Declares the contract for the promo stories screen: the State it renders, the Events the screen
 * raises and the one-off Effects sent back. A fresh State has no pages, shows the progress bar,
 * and has both segmented-progress flags false. The screen binds Event and State through
 * ActionableScreen.
 */
package ru.cyrodor.gasstations.new_design.features.promo.stories

import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.common.mvi.Event as EventMarker
import ru.cyrodor.gasstations.new_design.features.common.mvi.State as StateMarker
import ru.cyrodor.gasstations.new_design.features.promo.stories.models.PromoDetailsUi
import ru.cyrodor.gasstations.new_design.features.promo.stories.models.PromoPageUi

interface Contract {

    interface Screen : ActionableScreen<Event, State>

    data class State(
            val promoPages: List<PromoPageUi> = emptyList(),
            val isProgressBarVisible: Boolean = true,
            val isSegmentedProgressBarAnimationPaused: Boolean = false,
            val resetSegmentedProgressBarAnimation: Boolean = false,
    ) : StateMarker

    /**
     * The screen raises only two events: closing the screen and asking for details.
     */
    sealed interface Event : EventMarker {

        data object CloseClick : Event

        data object DetailsClick : Event
    }

    sealed interface Effect : SideEffect {

        /**
         * The details may be null.
         */
        data class ShowDetails(val promoDetails: PromoDetailsUi?) : Effect

        data class ShowError(val message: ErrorMessage) : Effect

        data object ShowMap : Effect

        data object NavigateBack : Effect
    }
}
