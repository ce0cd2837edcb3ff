/*
 * Fetches the attachments of one appeal by passing its id unchanged to
 * AppealsRepository.getAppealAttachments, then returns the repository's Outcome, success or
 * failure, as it is.
 */
package ru.cyrodor.gasstations.new_design.domain.user.appeals.interactors

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.appeals.AppealsRepository
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.AppealAttachment

class GetAppealAttachmentsUseCase(
    private val repository: AppealsRepository
) {

    suspend operator fun invoke(appealId: String): Outcome<List<AppealAttachment>> =
        repository.getAppealAttachments(appealId)
}
