/*
 * Holds one notification, and every text and image field may be null.
 */
package ru.cyrodor.gasstations.new_design.domain.user.notifications.models

data class Notification(
    val id: Int,
    val title: String?,
    val message: String?,
    val imageUrl: String?,
)
