/*
 * Lets an object log under its own tag, gated by isLoggable.
 */
package ru.cyrodor.gasstations.new_design.domain.common.logging

interface Loggable {
    val logger: Logger
    val tag: String
    val isLoggable: Boolean

    fun log(message: String) {
        if (isLoggable) logger.log(tag, message)
    }
}
