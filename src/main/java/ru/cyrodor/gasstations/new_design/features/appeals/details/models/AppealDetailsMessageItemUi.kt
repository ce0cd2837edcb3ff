/*
 * Holds one chat message's text, its optional date, its attachments and its sender side.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.details.models

import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue

data class AppealDetailsMessageItemUi (
    val text: StringValue,
    val date: String?,
    val attachments: List<AppealAttachmentUi> = emptyList(),
    val type: Type,
) {

    /**
     * The decoration uses this value to choose which side the message is inset from.
     */
    enum class Type {
        USER, OPERATOR
    }

}
