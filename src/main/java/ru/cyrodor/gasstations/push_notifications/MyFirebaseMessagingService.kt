/*
 * Subclasses Firebase's messaging service. Its private helper posts a system notification that,
 * when tapped, opens MapActivity with a string payload under the extra key pushNotificationKey.
 * The helper builds the launch intent, wraps it in an immutable PendingIntent, registers
 * push_channel on Android 8 and later, and then posts the notification.
 */
package ru.cyrodor.gasstations.push_notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.map.MapActivity

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
    }

    private fun showNotification(title: String, body: String, data: String) {
        val context: Context = this
        // Создаём интент для открытия MapActivity
        val intent = Intent(context, MapActivity::class.java).apply {
            putExtra("pushNotificationKey", data)
            // A service context has no activity task, so NEW_TASK is needed to start an activity.
            // CLEAR_TOP finishes any activities above an existing MapActivity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        // Работаем с PendingIntent
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notificationBuilder = NotificationCompat.Builder(context, "push_channel")
            .setSmallIcon(R.drawable.notification_menu_icon)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating an existing channel does not change its importance. On Android 8+ the
            // channel's IMPORTANCE_HIGH applies, and setPriority only affects older versions.
            val channel = NotificationChannel("push_channel", "Push Notifications", NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }

        // The current time in milliseconds, truncated to Int, is the notification id.
        // Notifications posted in different milliseconds stack instead of replacing each other.
        notificationManager.notify(System.currentTimeMillis().toInt(), notificationBuilder.build())
    }
}
