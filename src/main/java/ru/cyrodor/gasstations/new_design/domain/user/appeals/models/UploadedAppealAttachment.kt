/*
 * Result of UploadAppealAttachmentUseCase, holding only the uploaded file's Int id.
 */
package ru.cyrodor.gasstations.new_design.domain.user.appeals.models

class UploadedAppealAttachment(
    val id: Int,
)
