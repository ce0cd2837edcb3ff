package ru.cyrodor.gasstations.new_design.features.home.old.screens.common

import android.util.Log

interface Loggable {

    /**
     * The tag that will be used to log
     */
    val tag: String

    /**
     * Whether log is loggable
     */
    var isLoggable: Boolean

    /**
     * Logs every debug message only if [isLoggable]
     */
    fun log(message: String) {
        // Gates on isLoggable so each implementer can silence its debug output.
        if (isLoggable) {
            Log.d(tag, message)
        }
    }

}
