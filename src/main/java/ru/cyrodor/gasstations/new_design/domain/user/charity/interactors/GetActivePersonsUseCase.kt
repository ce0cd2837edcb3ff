/*
 * Exposes the repository's active person list as a callable use case, passing the Outcome through
 * as is, with no sorting or filtering.
 */
package ru.cyrodor.gasstations.new_design.domain.user.charity.interactors

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.charity.CharityRepository
import ru.cyrodor.gasstations.new_design.domain.user.charity.models.CharityPerson

class GetActivePersonsUseCase(private val repository: CharityRepository) {
    suspend operator fun invoke(): Outcome<List<CharityPerson>> {
        return repository.getActivePersons()
    }
}
