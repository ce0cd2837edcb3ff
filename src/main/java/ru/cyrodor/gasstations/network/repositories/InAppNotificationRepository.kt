/*
 * Wraps the notification request in a Kotlin Result, so failures never propagate as exceptions.
 */
package ru.cyrodor.gasstations.network.repositories

import ru.cyrodor.gasstations.models.inAppNotification.NotificationDto
import ru.cyrodor.gasstations.network.services.InAppNotificationService

class InAppNotificationRepository(private val apiService: InAppNotificationService) {
    suspend fun getNotification(url: String): Result<NotificationDto?> {
        return try {
            val response = apiService.getNotification(url)
            if (response.isSuccessful) {
                // The body may be null even on success, and it is passed through as is.
                Result.success(response.body())
            } else {
                // The failure message embeds the error body text; with no error body it reads
                // "Error: null".
                Result.failure(Exception("Error: ${response.errorBody()?.string()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
