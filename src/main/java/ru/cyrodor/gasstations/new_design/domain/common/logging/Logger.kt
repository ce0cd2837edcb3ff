/*
 * Sink that receives a tag and a message for each log entry.
 */
package ru.cyrodor.gasstations.new_design.domain.common.logging

interface Logger {
    fun log(tag: String, message: String)
}
