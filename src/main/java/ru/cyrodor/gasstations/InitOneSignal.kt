/*
 * Extension on GSApplication that sets up OneSignal, links the logged-in user, and registers
 * observers for subscription and permission changes plus a handler for opened notifications. A
 * subscription change passes the OneSignal user id to Core.sendPushTokenIfNeeded and logs the
 * subscribed state. Opening a notification logs a click with its analytics id, then opens
 * MapActivity or a URL, as PushNotificationAction.create decides. After registration, the current
 * device id is sent once, whether or not a subscription change ever fires.
 */
package ru.cyrodor.gasstations

import android.content.Intent
import com.onesignal.OSNotification
import com.onesignal.OneSignal
import ru.cyrodor.gasstations.analytics.AnalyticAppLaunchType
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.notification.PushNotificationAction
import ru.cyrodor.gasstations.ui.map.MapActivity

private const val ONESIGNAL_APP_ID = "ONESIGNAL_APP_ID_PLACEHOLDER"

fun GSApplication.initOneSignal() {
    // OneSignal Initialization
    OneSignal.initWithContext(this)
    OneSignal.setAppId(ONESIGNAL_APP_ID)

    // The external user id is set only when both authUserInfo and its userId are non-null.
    Core.authUserInfo?.userId?.let {
        OneSignal.setExternalUserId(it)
    }

    // Подписка на изменение статуса подпиши
    OneSignal.addSubscriptionObserver {
        val token = it.to.userId
        val isSubscribed = it.to.isSubscribed
        Core.sendPushTokenIfNeeded(token)
        AnalyticsManager.logEvent(AnalyticEvent.PushOneSignal(isSubscribed))
    }

    // Отслеживать аналитику включения/выключения уведомлений
    OneSignal.addPermissionObserver {
        val isEnabled = it.to.areNotificationsEnabled()
        AnalyticsManager.logEvent(AnalyticEvent.PushServicePermission(isEnabled))
    }

    // Handle opening a push notification
    OneSignal.setNotificationOpenedHandler { result ->
        processNotification(result.notification)
        // A null action only records the click; nothing is opened.
        when (val action = PushNotificationAction.create(result.notification, result.action)) {
            null -> {}
            PushNotificationAction.Default -> {
                openMapActivity(this)
            }
            is PushNotificationAction.OpenUrl -> {
                val intent = Intent(Intent.ACTION_VIEW, action.uri)
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an activity. CLEAR_TASK drops any existing task stack.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }
    }

    // getDeviceState may return null, and then a null token is passed on.
    val token = OneSignal.getDeviceState()?.userId
    Core.sendPushTokenIfNeeded(token)
}

private fun processNotification(notification: OSNotification) {
    // Если не пришёл ключ, то будет null
    val id = try {
        notification.additionalData.getString("analyticsId")
    } catch (_: Exception) {
        null
    }
    AnalyticsManager.logEvent(AnalyticEvent.PushClick(id))
}

/**
 * Opens MapActivity with the extra fromPush set to true, then logs an app launch of type BY_PUSH.
 */
private fun openMapActivity(app: GSApplication) {
    app.startActivity(
        Intent(app, MapActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("fromPush", true)
        },
    )
    AnalyticsManager.logEvent(AnalyticEvent.AppLaunch(AnalyticAppLaunchType.BY_PUSH))
}
