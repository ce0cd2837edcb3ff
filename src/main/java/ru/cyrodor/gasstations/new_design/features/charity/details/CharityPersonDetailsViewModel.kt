/*
 * Holds the details state of one charity person and turns screen events into navigation effects.
 * updatePerson selects the person from a list, maps it to the details model and writes it into the
 * state. DonateClick does nothing until that has happened, because the donate effect needs the
 * person's id.
 */
package ru.cyrodor.gasstations.new_design.features.charity.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.update
import ru.cyrodor.gasstations.new_design.features.charity.details.Contract.Effect
import ru.cyrodor.gasstations.new_design.features.charity.details.Contract.Event
import ru.cyrodor.gasstations.new_design.features.charity.details.Contract.State
import ru.cyrodor.gasstations.new_design.features.charity.details.models.CharityPersonDetails
import ru.cyrodor.gasstations.new_design.features.charity.persons.models.PersonListItem
import ru.cyrodor.gasstations.new_design.features.charity.persons.models.PersonsListItem
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel

class CharityPersonDetailsViewModel(
    private val personListMapper: Mapper<PersonListItem, CharityPersonDetails>
) : MviViewModel<State, Event, Effect>() {

    override val initial: State
        get() = State()

    override fun handleEvent(event: Event) {
        when (event) {
            is Event.BackClick -> {
                sendEffect(Effect.NavigateBack)
            }

            is Event.DonateClick -> {
                // Before updatePerson has stored a person, a donate click sends no effect.
                val personDetails = currentState.personDetails ?: return
                val personId = personDetails.id
                sendEffect(Effect.OpenDonate(personId))
            }
        }
    }

    fun updatePerson(persons: List<PersonsListItem>, personId: Int) {
        // Only the first item with a matching id is checked. If that item is not a PersonListItem,
        // or no item matches, the state stays as it was.
        val foundPerson = persons.find {
            it.id == personId
        } as? PersonListItem ?: return

        val personDetails = personListMapper.map(foundPerson)

        // update swaps the state atomically, so other fields of the current state are kept.
        _screenState.update {
            it.copy(personDetails = personDetails)
        }
    }

    class Factory(
        private val personListMapper: Mapper<PersonListItem, CharityPersonDetails>
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is not checked; every request gets this view model through an unchecked
            // cast.
            return CharityPersonDetailsViewModel(personListMapper) as T
        }
    }
}
