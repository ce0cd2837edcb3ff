package ru.cyrodor.gasstations.new_design.features.common.logging

import android.util.Log
import ru.cyrodor.gasstations.new_design.domain.common.logging.Logger

/**
 * Writes each message to the Android log at debug level.
 */
class AndroidLogger : Logger {
    override fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
