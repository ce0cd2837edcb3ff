/*
 * Contract for exposing the charity persons list as a shared stream and for triggering its
 * refreshes.
 */
package ru.cyrodor.gasstations.new_design.features.charity

import kotlinx.coroutines.flow.SharedFlow
import ru.cyrodor.gasstations.new_design.features.charity.persons.models.PersonsListItem

interface CharityCoordinator {
    val persons: SharedFlow<List<PersonsListItem>>
    fun updatePersons()
    fun updateDataAfterDonation()
}
