/*
 * Converts between Date values, second-based timestamps and offset-suffixed ISO strings, and
 * derives whole-day counts and ages from the device's current calendar on each call.
 * getAgeFormatted picks the largest positive unit from getAgeInYears and getAgeInMonths. Month
 * names come from string resources: a 0-based list and a 1-based prepositional lookup.
 */
package ru.cyrodor.gasstations.core.helpers

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.max
import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.R

object DateHelper {

    /**
     * Resolved once, on first access, through the application context; index 0 holds
     * common_month_1.
     */
    val months: List<String> by lazy {
        with (GSApplication.applicationContext().resources) { return@lazy listOf(
            getString(R.string.common_month_1),
            getString(R.string.common_month_2),
            getString(R.string.common_month_3),
            getString(R.string.common_month_4),
            getString(R.string.common_month_5),
            getString(R.string.common_month_6),
            getString(R.string.common_month_7),
            getString(R.string.common_month_8),
            getString(R.string.common_month_9),
            getString(R.string.common_month_10),
            getString(R.string.common_month_11),
            getString(R.string.common_month_12),
        )}
    }

    /**
     * Milliseconds are integer-divided by 1000 before conversion, so the sub-second part is
     * dropped: 1999 ms gives 1.0.
     */
    fun timeStampFromDate(date: Date) = (date.time / 1000).toDouble()

    /**
     * toLong truncates any fraction, so 1.9 gives a Date at 1000 ms.
     */
    fun dateFromTimeStamp(timeStamp: Double) = Date(timeStamp.toLong() * 1000)

    fun dateFromISO(iso: String): Date? {
        return try {
            // the last 6 characters hold the zone offset, e.g. "+03:00"
            val additionalTimeStr = iso.takeLast(6)
            val gmtTz = "GMT${additionalTimeStr}"

            // Parses the text without its last six characters in the zone named by that suffix;
            // any parse failure is caught and returned as null.
            SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss",
                Locale.getDefault()
            ).apply {
                timeZone = TimeZone.getTimeZone(gmtTz)
            }.parse(iso.dropLast(6))
        }
        catch (ignore: Exception) {
            null
        }
    }

    fun daysCountForNextMonth(): Int {
        val calendar = Calendar.getInstance()
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))

        val currentDate = calendar.time
        // Day 1 of the following month at the current time of day; for December, month 12 rolls
        // over to January of the next year. From the 20th of a 30-day month this gives 11.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1)

        val toDate = calendar.time
        val diff = (toDate.time - currentDate.time) / 1000 / 60 / 60 / 24

        return diff.toInt()
    }

    fun daysCountForEndDate(endDate: Date?): Int? {
        endDate ?: return null
        val calendar = Calendar.getInstance()
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))

        val currentDate = calendar.time
        // Whole days are truncated, not rounded: an end date 36 hours from now gives 1, and past
        // end dates are clamped to 0.
        val diff = (endDate.time - currentDate.time) / 1000 / 60 / 60 / 24

        return max(diff.toInt(), 0)
    }

    fun getAgeInYears(birthDate: Date?): Int? {
        birthDate ?: return null
        val dob = Calendar.getInstance()
        dob.time = birthDate
        val today = Calendar.getInstance()

        var age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR)
        // Subtracts a year while this year's birthday is still ahead: month 5 day 15 against
        // today's month 5 day 10 turns 24 into 23.
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age -= 1
        }

        return age
    }

    fun getAgeInMonths(birthDate: Date?): Int? {
        birthDate ?: return null
        val dob = Calendar.getInstance()
        dob.time = birthDate
        val today = Calendar.getInstance()

        var age = (today.get(Calendar.YEAR) - dob.get(Calendar.YEAR)) * 12 +
                today.get(Calendar.MONTH) - dob.get(Calendar.MONTH)
        // Born on day 20 of month 1, today day 10 of month 3 in the same year: 2 months, then 1
        // because day 10 precedes day 20.
        if (today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH)) {
            age -= 1
        }

        return age
    }

    fun getAgeFormatted(context: Context, birthDate: Date?): String? {
        birthDate ?: return null
        // Falls back to months when under a year, and to the less-than-a-month string when both
        // are zero or negative.
        return getAgeInYears(birthDate)?.takeIf { it > 0 }?.let { ageInYears ->
            context.resources.getQuantityString(R.plurals.common_year_plurals, ageInYears, ageInYears)
        } ?: getAgeInMonths(birthDate)?.takeIf { it > 0 }?.let { ageInMonths ->
            context.resources.getQuantityString(R.plurals.common_month_plurals, ageInMonths, ageInMonths)
        } ?: context.resources.getString(R.string.common_less_then_month)
    }

    /**
     * monthIndex is 1-based, unlike months; values outside 1..12 give null.
     */
    fun getMonthNameInPrepositional(monthIndex: Int): Int? = when(monthIndex) {
        1 -> R.string.common_month_prepositional_1
        2 -> R.string.common_month_prepositional_2
        3 -> R.string.common_month_prepositional_3
        4 -> R.string.common_month_prepositional_4
        5 -> R.string.common_month_prepositional_5
        6 -> R.string.common_month_prepositional_6
        7 -> R.string.common_month_prepositional_7
        8 -> R.string.common_month_prepositional_8
        9 -> R.string.common_month_prepositional_9
        10 -> R.string.common_month_prepositional_10
        11 -> R.string.common_month_prepositional_11
        12 -> R.string.common_month_prepositional_12
        else -> null
    }
}
