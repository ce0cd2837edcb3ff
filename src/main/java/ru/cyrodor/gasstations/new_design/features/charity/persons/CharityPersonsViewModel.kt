/*
 * Handles the persons screen's events. Navigation-type events become one-off effects, while the
 * bonuses click becomes a one-shot value in the state. The screen starts out loading, and the list
 * stays empty until updatePersons is called from outside with data. That call clears the loading
 * flag and signals that refreshing has finished.
 */
package ru.cyrodor.gasstations.new_design.features.charity.persons

import kotlinx.coroutines.flow.update
import ru.cyrodor.gasstations.new_design.features.charity.persons.models.PersonsListItem
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel
import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent

class CharityPersonsViewModel : MviViewModel<Contract.State, Contract.Event, Contract.Effect>() {
    /**
     * A getter, so each read builds a new State.
     */
    override val initial get() =
        Contract.State(
            isLoading = true,
        )

    override fun handleEvent(event: Contract.Event) {
        when (event) {
            Contract.Event.BackClick -> _sideEffect.trySend(Contract.Effect.NavigateBack)
            Contract.Event.Refresh -> sendEffect(Contract.Effect.UpdatePersons)
            is Contract.Event.PersonSelect -> sendEffect(Contract.Effect.OpenPersonDetails(event.person.id))
            // This event changes the state through a SingleEvent instead of sending an effect.
            Contract.Event.UseAllBonusesClick -> _screenState.update { it.copy(useAllBonusesForDonation = SingleEvent(Unit)) }
            is Contract.Event.DonateClick -> sendEffect(Contract.Effect.OpenDonate(event.personId))
        }
    }

    fun updatePersons(persons: List<PersonsListItem>) {
        _screenState.update {
            it.copy(
                isLoading = false,
                refreshingFinished = SingleEvent(Unit),
                persons = if (persons.isEmpty()) currentState.persons else persons,
            )
        }
    }
}
