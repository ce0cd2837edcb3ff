/*
 * Uploads one file, given by its Uri, through AppealsRepository.uploadAppealAttachment. The
 * resulting UploadedAppealAttachment has an Int id, the same type as the entries of
 * AppealCreate.attachmentIds.
 */
package ru.cyrodor.gasstations.new_design.domain.user.appeals.interactors

import android.net.Uri
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.appeals.AppealsRepository
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.UploadedAppealAttachment

class UploadAppealAttachmentUseCase(
    private val repository: AppealsRepository
) {

    suspend operator fun invoke(fileUri: Uri): Outcome<UploadedAppealAttachment> =
        repository.uploadAppealAttachment(fileUri)
}
