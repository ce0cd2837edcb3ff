/*
 * Fetches the push list through PushService and turns the wrapped API response into an Outcome
 * holding a list of domain Notification objects, copying each Push field by field.
 */
package ru.cyrodor.gasstations.new_design.data.user.notifications

import ru.cyrodor.gasstations.models.push.Push
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.SuperRepository
import ru.cyrodor.gasstations.network.services.PushService
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.notifications.NotificationRepository
import ru.cyrodor.gasstations.new_design.domain.user.notifications.models.Notification

class NotificationRepositoryImpl(
    private val service: PushService
) : SuperRepository(),
    NotificationRepository {

    override suspend fun getNotifications(): Outcome<List<Notification>> {
        return when (val response = safeApiRequest {
            service.getPushList()
        }) {
            is ApiResponse.Success -> {
                // Mapping runs inside try, so an exception while converting any push turns the
                // whole call into a Failure. No partial list is returned.
                try {
                    Outcome.Success(response.data.push.map { it.toNotification() })
                } catch (e: Exception) {
                    Outcome.Failure(e)
                }
            }

            is ApiResponse.Error -> Outcome.Failure(response.throwable)
        }
    }

    /**
     * A null image gives a null imageUrl. Otherwise the image goes through ApiFactory.getGlideUrl,
     * and its string form is stored.
     */
    private fun Push.toNotification() = Notification(
        id = id,
        title = title,
        message = message,
        imageUrl = image?.let { ApiFactory.getGlideUrl(it) }?.toStringUrl()
    )
}
