/*
 * Sets up OneSignal push notifications for the application. It links the signed-in user, sends the
 * current push id to Core, and logs subscription and permission changes to analytics. Opening a
 * notification logs a click and restarts the app on the map screen. The device state is read at
 * the end, after the observers are registered, so later id changes also reach Core.
 */
package ru.cyrodor.gasstations.notification

import android.content.Intent
import android.util.Log

import com.onesignal.OSNotification
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OSPermissionObserver
import com.onesignal.OSPermissionStateChanges
import com.onesignal.OSSubscriptionObserver
import com.onesignal.OSSubscriptionStateChanges
import com.onesignal.OneSignal

import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.analytics.AnalyticAppLaunchType
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.ui.map.MapActivity

fun GSApplication.initOneSignal() {
    OneSignal.initWithContext(this)
    OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID")
    // Links the device only when a signed-in user with an id is known; otherwise no external id is
    // set.
    Core.authUserInfo?.userId?.let {
        OneSignal.setExternalUserId(it)
    }


    OneSignal.addSubscriptionObserver(object : OSSubscriptionObserver {
        override fun onOSSubscriptionChanged(stateChanges: OSSubscriptionStateChanges) {

            // The stored id is only printed for comparison; the new OneSignal user id is what goes
            // to Core as the push token.
            val oneSignalId: String? = KeyStoreManager.oneSignalId
            val newUserId: String? = stateChanges.to.userId

            Log.d("OneSignalObserver", "!!! previousId: $oneSignalId ; newUserId: $newUserId")

            Core.sendPushTokenIfNeeded(newUserId)
            AnalyticsManager.logEvent(
                AnalyticEvent.PushOneSignal(
                    stateChanges.to.isSubscribed
                )
            )
        }
    })

    OneSignal.addPermissionObserver(object : OSPermissionObserver {
        override fun onOSPermissionChanged(stateChanges: OSPermissionStateChanges) {
            AnalyticsManager.logEvent(
                AnalyticEvent.PushServicePermission(
                    stateChanges.to.areNotificationsEnabled()
                )
            )
        }
    })
    // The click is logged before the map is opened, so the analytics id is recorded even if the
    // launch fails.
    OneSignal.setNotificationOpenedHandler { result: OSNotificationOpenedResult ->
        processNotification(result.notification)
        openMapActivity()
    }
    // The device state or its user id can be null before OneSignal has registered the device, and
    // that null is still passed on.
    val pushToken: String? = OneSignal.getDeviceState()?.userId
    Core.sendPushTokenIfNeeded(pushToken)
}


private fun processNotification(notification: OSNotification) {
    // A missing key, or missing additional data, makes the read throw; either way the analytics id
    // becomes null and the click is still logged.
    val analyticsId: String? = try {
        notification.additionalData.getString("analyticsId")
    } catch (e: Exception) {
        null
    }

    AnalyticsManager.logEvent(
        AnalyticEvent.PushClick(analyticsId)
    )
}

private fun GSApplication.openMapActivity() {

    val intent = Intent(this, MapActivity::class.java)
    intent.apply {
        // NEW_TASK is needed to start an activity from the Application context, and CLEAR_TASK
        // removes the existing activities so the map becomes the only screen.
        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        putExtra("fromPush", true)
    }
    startActivity(intent)
    AnalyticsManager.logEvent(
        AnalyticEvent.AppLaunch(AnalyticAppLaunchType.BY_PUSH)
    )

}
