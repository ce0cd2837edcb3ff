/*
 * Reads a locale's country and falls back to the US country code if the read throws anything.
 */
package ru.cyrodor.gasstations.extensions

import java.util.Locale

fun Locale.safeCountry(): String = try {
    this.country
} catch (_: Throwable) {
    Locale.US.country
}
