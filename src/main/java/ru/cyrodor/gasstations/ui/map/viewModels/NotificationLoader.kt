/*
 * Fetches the in-app notification for the given url from the notification repository, returning a
 * Result whose success value may itself be null.
 */
package ru.cyrodor.gasstations.ui.map.viewModels

import ru.cyrodor.gasstations.models.inAppNotification.NotificationDto
import ru.cyrodor.gasstations.network.RepositoryProvider

/**
 * Load the in-app notification for the given url.
 */
private class NotificationLoader(private val url: String) {

    suspend operator fun invoke(): Result<NotificationDto?> {
        return RepositoryProvider.provideInAppNotificationRepository().getNotification(url)
    }
}
