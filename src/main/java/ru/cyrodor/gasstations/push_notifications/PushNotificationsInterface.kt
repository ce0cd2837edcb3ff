/*
 * Contract for a push provider that sets itself up from the application object.
 */
package ru.cyrodor.gasstations.push_notifications

import ru.cyrodor.gasstations.GSApplication

interface PushNotificationsInterface {
    fun initialise(application: GSApplication)
}
