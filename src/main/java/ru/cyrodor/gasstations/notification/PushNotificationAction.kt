package ru.cyrodor.gasstations.notification

import android.net.Uri
import com.onesignal.OSNotification
import com.onesignal.OSNotificationAction

/**
 * What opening a push does: a push with a launch URL opens it, any other opens the app.
 */
sealed class PushNotificationAction {
    object Default : PushNotificationAction()
    data class OpenUrl(val uri: Uri) : PushNotificationAction()

    companion object {
        /**
         * Null for a tap on one of the push's buttons, which the app defines none of.
         */
        fun create(notification: OSNotification, action: OSNotificationAction): PushNotificationAction? {
            if (action.type != OSNotificationAction.ActionType.Opened) return null
            val url = notification.launchURL?.takeIf { it.isNotBlank() } ?: return Default
            return OpenUrl(Uri.parse(url))
        }
    }
}
