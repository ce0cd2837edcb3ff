/*
 * Fetches one in-app notification from a fixed address through the injected service and maps it
 * into an Alert. A failed result, a null body or a thrown exception each produce Outcome.Failure
 * with an empty Throwable, so callers cannot tell these cases apart. save only writes the given
 * alert to the shared KeyStoreManager.cachedAlert field, and getAlert never touches that cache.
 */
package ru.cyrodor.gasstations.new_design.data.alerts

import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.core.helpers.DateHelper
import ru.cyrodor.gasstations.models.inAppNotification.NotificationDto
import ru.cyrodor.gasstations.network.repositories.InAppNotificationRepository
import ru.cyrodor.gasstations.new_design.domain.alerts.AlertsRepository
import ru.cyrodor.gasstations.new_design.domain.alerts.models.Alert
import ru.cyrodor.gasstations.new_design.domain.common.Outcome

class AlertsRepositoryImpl(
    private val service: InAppNotificationRepository
) : AlertsRepository {

    override suspend fun getAlert(): Outcome<Alert> {
        return try {
            val result = service.getNotification("https://mobile.cloud.example/gs/info.droid")
            // A successful result can still carry a null notification, which is reported as
            // failure.
            if (result.isSuccess) {
                val notification = result.getOrNull()
                if (notification != null) {
                    return Outcome.Success(toAlert(notification))
                } else {
                    Outcome.Failure(Throwable())
                }
            } else {
                Outcome.Failure(Throwable())
            }
        } catch (e: Exception) {
            return Outcome.Failure(Throwable())
        }
    }

    override fun save(alert: Alert) {
        KeyStoreManager.cachedAlert = alert
    }

    /**
     * Missing start or end strings stay null and are not parsed.
     */
    private fun toAlert(dto: NotificationDto): Alert {
        return Alert(
            text = dto.text,
            revision = dto.revision,
            startDate = dto.start?.let(DateHelper::dateFromISO),
            endDate = dto.end?.let(DateHelper::dateFromISO)
        )
    }
}
