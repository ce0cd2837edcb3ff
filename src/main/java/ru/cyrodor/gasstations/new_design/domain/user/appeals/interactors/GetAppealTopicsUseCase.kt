/*
 * Loads the appeal topics from AppealsRepository.getAppealTopics and returns its Outcome
 * unchanged; each topic id is an Int, like AppealCreate.topicTypeId.
 */
package ru.cyrodor.gasstations.new_design.domain.user.appeals.interactors

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.appeals.AppealsRepository
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.AppealTopic

class GetAppealTopicsUseCase(
    private val repository: AppealsRepository
) {

    suspend operator fun invoke(): Outcome<List<AppealTopic>> = repository.getAppealTopics()
}
