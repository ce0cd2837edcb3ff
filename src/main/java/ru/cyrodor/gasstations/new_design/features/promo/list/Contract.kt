/*
 * Declares the promo list screen's MVI contract: the screen sends Events for a back tap or a promo
 * tap, State carries the promo list, and Effects carry one-off navigation back, promo story
 * display or an error message.
 */
package ru.cyrodor.gasstations.new_design.features.promo.list

import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.promo.common.PromoUi

interface Contract {
    /**
     * promos defaults to null, so a state with no list set stays distinct from one holding an
     * empty list.
     */
    data class State(
        val promos: List<PromoUi>? = null,
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data object BackClick : Event
        data class PromoClick(val id: Int) : Event
    }

    sealed interface Effect : SideEffect {
        data object NavigateBack : Effect
        data class ShowPromoStories(val promoId: Int) : Effect
        data class ShowError(val message: ErrorMessage): Effect
    }

    interface Screen : ActionableScreen<Event, State>
}
