/*
 * Reports whether code runs in the main process by comparing the current process name with a fixed
 * process name.
 */
package ru.cyrodor.gasstations.extensions

import android.app.Application
import android.os.Build
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager

fun Application.isMainProcess(): Boolean = appProcessName() == "ru.cyrodor.gasstations"

@Suppress("PrivateApi")
private fun Application.appProcessName(): String {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Application.getProcessName()
    // Before Android P the name is read reflectively from ActivityThread; any failure is logged to
    // analytics and the fixed name is returned, so isMainProcess then answers true.
    return kotlin.runCatching {
        Class
            .forName("android.app.ActivityThread")
            .getDeclaredMethod("currentProcessName")
            .invoke(null) as String
    }.getOrElse { e ->
        AnalyticsManager.logEvent(AnalyticEvent.AppProcessNameError(e.localizedMessage.orEmpty()))
        "ru.cyrodor.gasstations"
    }
}
