/*
 * Turns a throwable into its localized message, or an empty string when it has none.
 */
package ru.cyrodor.gasstations.core

object ErrorDecoder {
    fun getMessage(t: Throwable): String {
        return t.localizedMessage ?: ""
    }
}
