/*
 * Notification payload with no visibility flag or timestamp, and no defaults, so every field must
 * be passed.
 */
package ru.cyrodor.gasstations.models.inAppNotification

data class NotificationDto(
    val text: String,
    val revision: Int,
    val start: String?,
    val end: String?
)
