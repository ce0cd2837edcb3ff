/*
 * Submits a new appeal by handing the AppealCreate straight to AppealsRepository.createAppeal and
 * returning its Outcome, which carries no value on success.
 */
package ru.cyrodor.gasstations.new_design.domain.user.appeals.interactors

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.appeals.AppealsRepository
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.AppealCreate

class CreateAppealUseCase(
    private val repository: AppealsRepository
) {

    suspend operator fun invoke(appealCreate: AppealCreate): Outcome<Unit> = repository.createAppeal(appealCreate)
}
