/*
 * Carries the fields needed to submit a new appeal through CreateAppealUseCase.
 */
package ru.cyrodor.gasstations.new_design.domain.user.appeals.models

class AppealCreate(
    val topicTypeId: Int,
    val text: String,
    val objectType: AppealObjectType?,
    val objectId: String?,
    val attachmentIds: List<Int>,
)
