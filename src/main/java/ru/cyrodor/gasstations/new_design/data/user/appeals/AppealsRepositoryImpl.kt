/*
 * Adapts the network request layer to the appeals domain. Each public method makes one call to
 * RequestRepository, then turns ApiResponse.Success into Outcome.Success, with network models
 * converted to domain models, and turns ApiResponse.Error into Outcome.Failure carrying its
 * throwable. The fetch and upload paths wrap their conversion in try/catch, so an exception during
 * conversion comes back as a Failure instead of escaping the suspend call. Private extension
 * functions do the field-by-field copying and translate between the Request and Appeal enums.
 * Nothing is cached between calls; the only state is the two injected dependencies.
 */
package ru.cyrodor.gasstations.new_design.data.user.appeals

import android.net.Uri
import java.util.Calendar
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.helpers.DateHelper
import ru.cyrodor.gasstations.models.request.Request
import ru.cyrodor.gasstations.models.request.RequestAttachment
import ru.cyrodor.gasstations.models.request.RequestCreate
import ru.cyrodor.gasstations.models.request.RequestObjectType
import ru.cyrodor.gasstations.models.request.RequestStatus
import ru.cyrodor.gasstations.models.request.RequestType
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.RequestRepository
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.appeals.AppealsRepository
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.Appeal
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.AppealAttachment
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.AppealCreate
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.AppealObjectType
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.AppealTopic
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.UploadedAppealAttachment

class AppealsRepositoryImpl(
    private val service: RequestRepository,
    private val remoteConfig: RemoteConfig
) : AppealsRepository {

    override suspend fun getAppeals(): Outcome<List<Appeal>> {
        // The query window is built from two independent Calendar instances at the current moment.
        // With a period of 3, from lands three calendar months before now and to one day after
        // now, so appeals created today fall inside the range.
        val appealsPeriodInMonth = remoteConfig.appealsPeriodInMonth
        val from = Calendar.getInstance().apply {
            add(Calendar.MONTH, -appealsPeriodInMonth)
        }
        val to = Calendar.getInstance().apply {
            add(Calendar.DATE, 1)
        }
        // Both bounds go through DateHelper.timeStampFromDate and are widened to Long before the
        // call, so the server receives numeric timestamps, not Calendar objects.
        val response = service.getAppeals(
            DateHelper.timeStampFromDate(from.time).toLong(),
            DateHelper.timeStampFromDate(to.time).toLong()
        )

        return when (response) {
            is ApiResponse.Success -> {
                // A conversion exception, such as one from the status when in toAppeal, is caught
                // here and returned as a Failure like a network error.
                try {
                    Outcome.Success(response.data.map { it.toAppeal() })
                } catch (e: Exception) {
                    Outcome.Failure(e)
                }
            }

            is ApiResponse.Error -> Outcome.Failure(response.throwable)
        }
    }

    override suspend fun getAppealAttachments(appealId: String): Outcome<List<AppealAttachment>> {
        val response = service.getRequestAttachments(appealId)

        return when (response) {
            is ApiResponse.Success -> try {
                Outcome.Success(response.data.map { it.toAppealAttachment() })
            } catch (e: Exception) {
                Outcome.Failure(e)
            }

            is ApiResponse.Error -> Outcome.Failure(response.throwable)
        }
    }

    override suspend fun getAppealTopics(): Outcome<List<AppealTopic>> {
        val response = service.getRequestTypes()

        return when (response) {
            is ApiResponse.Success -> try {
                // A null items list is returned as a successful empty list, not as a failure.
                Outcome.Success(response.data.items?.map { it.toAppealTopic() }.orEmpty())
            } catch (e: Exception) {
                Outcome.Failure(e)
            }

            is ApiResponse.Error -> Outcome.Failure(response.throwable)
        }
    }

    override suspend fun uploadAppealAttachment(fileUri: Uri): Outcome<UploadedAppealAttachment> {
        val response = service.uploadAttachment(fileUri)

        return when (response) {
            is ApiResponse.Success -> try {
                // Only the server-assigned id of the upload is kept; callers later pass such ids
                // back through AppealCreate.attachmentIds.
                Outcome.Success(UploadedAppealAttachment(response.data.id))
            } catch (e: Exception) {
                Outcome.Failure(e)
            }

            is ApiResponse.Error -> Outcome.Failure(response.throwable)
        }
    }

    override suspend fun createAppeal(appealCreate: AppealCreate): Outcome<Unit> {
        val request = RequestCreate(
            appealCreate.topicTypeId,
            appealCreate.text,
            when (appealCreate.objectType) {
                // A missing object type stays null, so the request carries no object type.
                null -> null
                AppealObjectType.SPRING -> RequestObjectType.SPRING
                AppealObjectType.GAS_STATION -> RequestObjectType.GAS_STATION
            },
            appealCreate.objectId,
            appealCreate.attachmentIds
        )
        val response = service.createRequest(request)
        // Unlike the other methods, this one has no try/catch, and the success payload is
        // discarded in favour of Unit.
        when (response) {
            is ApiResponse.Success -> return Outcome.Success(Unit)
            is ApiResponse.Error -> return Outcome.Failure(response.throwable)
        }
    }

    private fun Request.toAppeal() = Appeal(
        id = id,
        serialNumber = serialNumber,
        text = text,
        createdDate = createdDate,
        closedDate = closedDate,
        operatorResponse = operatorResponse,
        status = when (status) {
            // Each of the six network statuses maps one-to-one onto the domain status of the same
            // name.
            RequestStatus.UNKNOWN -> Appeal.Status.UNKNOWN
            RequestStatus.CREATED -> Appeal.Status.CREATED
            RequestStatus.CLOSED -> Appeal.Status.CLOSED
            RequestStatus.PROCESSING -> Appeal.Status.PROCESSING
            RequestStatus.INFO_REQUESTED -> Appeal.Status.INFO_REQUESTED
            RequestStatus.SOLUTION_PROPOSED -> Appeal.Status.SOLUTION_PROPOSED
        },
        statusTitle = statusTitle,
        typeId = typeId,
        typeTitle = typeTitle,
        objectType = when (objectType) {
            null -> null
            RequestObjectType.SPRING -> AppealObjectType.SPRING
            RequestObjectType.GAS_STATION -> AppealObjectType.GAS_STATION
            // ECOLOGY and UNKNOWN have no domain counterpart, so they collapse to null and look
            // the same as an appeal with no object.
            RequestObjectType.ECOLOGY -> null
            RequestObjectType.UNKNOWN -> null
        },
        objectId = objectId,
        userLat = userLat,
        userLon = userLon,
        userLocAccuracy = userLocAccuracy,
        hasAttachments = hasAttachments,
        attachmentsIds = attachmentsIds
    )

    /**
     * The attachment uri is null when ApiFactory.getGlideUrl returns null for the path or when its
     * string form is null. Otherwise that string is parsed with Uri.parse.
     */
    private fun RequestAttachment.toAppealAttachment() = AppealAttachment(
        id = id,
        uri = ApiFactory.getGlideUrl(path)?.toStringUrl()?.let { Uri.parse(it) }
    )

    private fun RequestType.toAppealTopic() = AppealTopic(
        id = id,
        title = title
    )
}
