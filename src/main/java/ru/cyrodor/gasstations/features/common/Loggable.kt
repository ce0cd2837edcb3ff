/*
 * Sends tagged messages to a Logger only while isLoggable is true.
 */
package ru.cyrodor.gasstations.features.common

interface Loggable {

    val logger: Logger

    val tag: String

    val isLoggable: Boolean

    fun log(message: String) {
        if (isLoggable) logger.log(tag, message)
    }
}
