/*
 * In-app notification state with a mutable visibility flag and revision, and defaults for every
 * field.
 */
package ru.cyrodor.gasstations.models.inAppNotification

data class Notification(
    val text: String = "",
    var isVisible: Boolean = false,
    var revision: Int = 0,
    val start: String? = null,
    val end: String? = null,
    val timestamp: Long = 0L
)
