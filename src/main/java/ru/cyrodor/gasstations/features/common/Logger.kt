/*
 * Sink that takes each log message together with its tag.
 */
package ru.cyrodor.gasstations.features.common

interface Logger {

    fun log(tag: String, message: String)
}
