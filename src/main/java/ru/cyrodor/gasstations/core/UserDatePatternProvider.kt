package ru.cyrodor.gasstations.core

import android.text.format.DateFormat

import java.util.Locale

/**
 * Provides the locale's date pattern for user dates.
 */
object UserDatePatternProvider : () -> String {
    override fun invoke(): String {
        val locale: Locale = Locale.getDefault()
        // The skeleton lets the locale choose the field order and separators.
        val skeleton: String = "yyyyMMdd"
        // Falls back to a fixed pattern when the platform returns none.
        return DateFormat.getBestDateTimePattern(locale, skeleton)
            ?: "dd.MM.yyyy"
    }
}
