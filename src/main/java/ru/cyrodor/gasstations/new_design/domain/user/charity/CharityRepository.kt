/*
 * Declares the suspend data source for charity persons: active and archived lists and a bonus
 * donation, with each result wrapped in Outcome.
 */
package ru.cyrodor.gasstations.new_design.domain.user.charity

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.charity.models.CharityPerson

interface CharityRepository {
    suspend fun getActivePersons(): Outcome<List<CharityPerson>>
    suspend fun getArchivedPersons(): Outcome<List<CharityPerson>>
    suspend fun donate(personId: Int, bonuses: Int): Outcome<Unit>
}
