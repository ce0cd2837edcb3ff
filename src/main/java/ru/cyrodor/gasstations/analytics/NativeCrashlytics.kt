/*
 * Adapts Firebase Crashlytics to the crash reporter contract. initialise sets up the default
 * Firebase app and turns collection on, and the setters then write to the shared Crashlytics
 * instance.
 */
package ru.cyrodor.gasstations.analytics

import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ru.cyrodor.gasstations.GSApplication

class NativeCrashlytics: CrashlyticsInterface {

    override fun initialise(application: GSApplication) {
        FirebaseApp.initializeApp(application.applicationContext)

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

    }

    override fun setUserId(userId: String) {
        FirebaseCrashlytics.getInstance().setUserId(userId)
    }

    override fun setDeviceId(deviceId: String, deviceUuid: String) {
        // Both ids are stored as custom keys, which Crashlytics attaches to later crash reports.
        FirebaseCrashlytics.getInstance().setCustomKey(CrashlyticsInterface.deviceIdKey, deviceId)
        FirebaseCrashlytics.getInstance().setCustomKey(CrashlyticsInterface.deviceUuidKey, deviceUuid)
    }
}
