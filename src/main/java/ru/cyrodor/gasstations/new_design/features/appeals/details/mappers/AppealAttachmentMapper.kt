/*
 * Converts domain appeal attachments into UI attachments one by one, keeping their order and ids.
 * An empty list maps to an empty list.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.details.mappers

import android.net.Uri
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.AppealAttachment
import ru.cyrodor.gasstations.new_design.features.appeals.details.models.AppealAttachmentUi
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper

internal class AppealAttachmentMapper : Mapper<List<AppealAttachment>, List<AppealAttachmentUi>> {

    override fun map(i: List<AppealAttachment>): List<AppealAttachmentUi> {
        return i.map {
            AppealAttachmentUi(
                id = it.id,
                uri = it.uri ?: Uri.EMPTY
            )
        }
    }

}
