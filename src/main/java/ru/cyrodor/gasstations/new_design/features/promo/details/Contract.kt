/*
 * Defines what the promo details screen renders and emits: State with optional promo details, and
 * a single close-click Event.
 */
package ru.cyrodor.gasstations.new_design.features.promo.details

import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.promo.stories.models.PromoDetailsUi

interface Contract {
  interface Screen : ActionableScreen<Event, State>

  sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
    data object CloseClick : Event
  }

  /**
   * The null default leaves nothing to show until details are passed in.
   */
  data class State(
    val promoDetails: PromoDetailsUi? = null,
  ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State
}
