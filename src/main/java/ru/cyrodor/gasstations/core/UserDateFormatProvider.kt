package ru.cyrodor.gasstations.core

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Provides the [SimpleDateFormat] for user dates.
 * It works specifically with GMT timezone.
 */
object UserDateFormatProvider : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat {
        val pattern: String = UserManager.userDatePattern
        val locale: Locale = Locale.getDefault()
        // Builds a new formatter on each call, because SimpleDateFormat is not thread-safe to
        // share.
        return SimpleDateFormat(pattern, locale).apply {
            val gmt: TimeZone = TimeZone.getTimeZone("GMT")
            // The GMT calendar makes parsing and formatting ignore the device's time zone offset.
            calendar = Calendar.getInstance(gmt)
        }
    }
}
