/*
 * Loads the list of appeals through AppealsRepository.getAppeals, taking no arguments and
 * returning the repository's Outcome without changing it.
 */
package ru.cyrodor.gasstations.new_design.domain.user.appeals.interactors

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.appeals.AppealsRepository
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.Appeal

class GetAppealsUseCase(
    private val repository: AppealsRepository
) {

    suspend operator fun invoke(): Outcome<List<Appeal>> = repository.getAppeals()
}
