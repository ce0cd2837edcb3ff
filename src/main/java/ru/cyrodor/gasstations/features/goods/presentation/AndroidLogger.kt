package ru.cyrodor.gasstations.features.goods.presentation

import android.util.Log
import ru.cyrodor.gasstations.features.common.Logger

/**
 * Writes each message to the Android log at debug level.
 */
class AndroidLogger : Logger {
    override fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
