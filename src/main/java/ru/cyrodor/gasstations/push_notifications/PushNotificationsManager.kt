/*
 * Singleton that forwards initialisation to a fixed NativePushNotifications instance, created on
 * the object's first access.
 */
package ru.cyrodor.gasstations.push_notifications

import ru.cyrodor.gasstations.GSApplication

object PushNotificationsManager {
    private val pushNotifications: PushNotificationsInterface = NativePushNotifications()

    fun initialise(application: GSApplication) {
        pushNotifications.initialise(application)
    }
}
