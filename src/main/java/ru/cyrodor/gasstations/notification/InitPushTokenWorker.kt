/*
 * Starts WorkManager manually with a configuration that logs at DEBUG level instead of using the
 * default settings.
 */
package ru.cyrodor.gasstations.notification

import androidx.work.Configuration
import androidx.work.WorkManager

import ru.cyrodor.gasstations.GSApplication

fun GSApplication.initPushTokenWorker() {
    val config = Configuration.Builder()
        .setMinimumLoggingLevel(android.util.Log.DEBUG)
        .build()

    WorkManager.initialize(this, config)
}
