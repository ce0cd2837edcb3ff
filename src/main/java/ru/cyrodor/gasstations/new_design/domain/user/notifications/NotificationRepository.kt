/*
 * Suspending contract that fetches notifications as a single list wrapped in an Outcome.
 */
package ru.cyrodor.gasstations.new_design.domain.user.notifications

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.notifications.models.Notification

interface NotificationRepository {

    suspend fun getNotifications(): Outcome<List<Notification>>
}
