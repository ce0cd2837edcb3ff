/*
 * Describes one existing appeal with its text, dates, status, topic type, an optional linked
 * object and the user's optional location.
 */
package ru.cyrodor.gasstations.new_design.domain.user.appeals.models

import java.util.Date

/**
 * attachmentsIds is the only var here and holds String ids, while AppealCreate and
 * UploadedAppealAttachment use Int ids.
 */
data class Appeal(
    val id: String,
    val serialNumber: String,
    val text: String,
    val createdDate: Date,
    val closedDate: Date?,
    val operatorResponse: String?,
    val status: Status,
    val statusTitle: String,
    val typeId: Int,
    val typeTitle: String,
    val objectType: AppealObjectType?,
    val objectId: String?,
    val userLat: Float?,
    val userLon: Float?,
    val userLocAccuracy: Float?,
    val hasAttachments: Boolean,
    var attachmentsIds: List<String>?
) {
    enum class Status {
        UNKNOWN,
        CREATED,
        CLOSED,
        PROCESSING,
        INFO_REQUESTED,
        SOLUTION_PROPOSED,
    }
}
