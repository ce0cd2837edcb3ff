/*
 * Asks Firebase for the current registration token without blocking and stores it in
 * KeyStoreManager.pushToken when the task succeeds. On failure it only logs the exception and
 * leaves pushToken untouched.
 */
package ru.cyrodor.gasstations.push_notifications

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.utilities.FileLogger

class NativePushNotifications : PushNotificationsInterface {
    override fun initialise(application: GSApplication) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                FileLogger.log("Push notification: ошибка получения push token. exception = ${task.exception}")
                return@OnCompleteListener
            }
            // Get new FCM registration token
            val token = task.result
            // The !! throws if a successful task still yields a null token.
            KeyStoreManager.pushToken = token!!
            FileLogger.log("Push token received")
        })
    }
}
