/*
 * Wraps one Firebase-backed crash reporter. It is created with the object, but it is initialised
 * and given device ids only in the main process.
 */
package ru.cyrodor.gasstations.analytics

import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.KeyStoreManager

object CrashlyticsManager {

    private val crashlytics: CrashlyticsInterface = NativeCrashlytics()

    fun initialise(application: GSApplication, isMainProcess: Boolean) {
        if (!isMainProcess) {
            return
        }

        crashlytics.apply {
            initialise(application)
            setDeviceId(Core.getDeviceId(), KeyStoreManager.getDeviceUuid())
        }
    }

    fun setUserId(userId: String?) {
        // Null becomes an empty string, which is also how deleteUserData clears the id.
        crashlytics.setUserId(userId ?: "")
    }

    fun deleteUserData() {
        crashlytics.setUserId("")
    }
}
