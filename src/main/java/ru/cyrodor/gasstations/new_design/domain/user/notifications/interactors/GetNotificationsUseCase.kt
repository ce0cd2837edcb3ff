/*
 * Fetches the user's notifications by delegating once to the repository on each call and returning
 * its Outcome unchanged, with no caching, filtering or retrying here.
 */
package ru.cyrodor.gasstations.new_design.domain.user.notifications.interactors

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.notifications.NotificationRepository
import ru.cyrodor.gasstations.new_design.domain.user.notifications.models.Notification

class GetNotificationsUseCase(
    private val repository: NotificationRepository,
) {
    suspend operator fun invoke(): Outcome<List<Notification>> {
        return repository.getNotifications()
    }
}
