/*
 * Declares the state, input events and side effects for a charity screen that lists persons and
 * takes bonuses for donation. The screen type binds events and state through ActionableScreen. The
 * effects carry navigation targets, a persons refresh request and error messages as separate
 * values from the state.
 */
package ru.cyrodor.gasstations.new_design.features.charity.persons

import ru.cyrodor.gasstations.new_design.features.charity.persons.models.PersonListItem
import ru.cyrodor.gasstations.new_design.features.charity.persons.models.PersonsListItem
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent

interface Contract {
    interface Screen: ActionableScreen<Event, State>

    /**
     * Every field has a default, so State() is a valid initial value. The SingleEvent fields
     * default to null and carry one-time signals inside otherwise persistent state.
     */
    data class State(
        val isLoading: Boolean = false,
        val refreshingFinished: SingleEvent<Unit>? = null,
        val persons: List<PersonsListItem> = emptyList(),
        val totalBonuses: Double? = null,
        val selectedPerson: PersonListItem? = null,
        val useAllBonusesForDonation: SingleEvent<Unit>? = null,
        val isBonusesNotEnteredError: SingleEvent<Unit>? = null,
        val bonusesForDonation: Int = 0
    ): ru.cyrodor.gasstations.new_design.features.common.mvi.State

    sealed interface Event: ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data object BackClick: Event
        data object Refresh: Event
        /**
         * PersonSelect carries the whole list item, while DonateClick and the navigation effects
         * pass only the integer personId.
         */
        data class PersonSelect(val person: PersonListItem): Event

        data object UseAllBonusesClick: Event
        data class DonateClick(val personId: Int): Event
    }

    sealed interface Effect: SideEffect {
        data object NavigateBack: Effect
        data class OpenDonate(val personId: Int): Effect
        data class OpenPersonDetails(val personId: Int): Effect

        data object UpdatePersons: Effect
        data class ShowError(val message: ErrorMessage): Effect
    }
}
