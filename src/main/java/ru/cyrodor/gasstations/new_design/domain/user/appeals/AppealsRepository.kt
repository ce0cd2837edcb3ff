/*
 * Contract for user appeals: listing them, creating one, fetching an appeal's attachments,
 * uploading a file and listing topics, with each result wrapped in an Outcome.
 */
package ru.cyrodor.gasstations.new_design.domain.user.appeals

import android.net.Uri
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.Appeal
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.AppealAttachment
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.AppealCreate
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.AppealTopic
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.UploadedAppealAttachment

interface AppealsRepository {

    suspend fun getAppeals(): Outcome<List<Appeal>>

    /**
     * On success the result carries no data, only Unit.
     */
    suspend fun createAppeal(appealCreate: AppealCreate): Outcome<Unit>

    suspend fun getAppealAttachments(appealId: String): Outcome<List<AppealAttachment>>

    /**
     * Uploads a single file given by its Uri and returns it in its uploaded form.
     */
    suspend fun uploadAppealAttachment(fileUri: Uri): Outcome<UploadedAppealAttachment>

    suspend fun getAppealTopics(): Outcome<List<AppealTopic>>

}
