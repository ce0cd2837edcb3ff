/*
 * Converts between Date values and whole-second timestamps, and answers calendar questions
 * relative to the current clock: days left in the month, age in full years and month names. Month
 * names are read from application string resources once, on first access, while prepositional
 * forms are returned as resource ids for the caller to resolve.
 */
package ru.cyrodor.gasstations.core

import java.util.Calendar
import java.util.Date
import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.R

object DateHelper {

    /**
     * Index 0 holds the first month, so callers with 1-based month numbers must subtract one.
     */
    val months: List<String> by lazy {
        val resources = GSApplication.applicationContext().resources
        listOf(
            resources.getString(R.string.common_month_1),
            resources.getString(R.string.common_month_2),
            resources.getString(R.string.common_month_3),
            resources.getString(R.string.common_month_4),
            resources.getString(R.string.common_month_5),
            resources.getString(R.string.common_month_6),
            resources.getString(R.string.common_month_7),
            resources.getString(R.string.common_month_8),
            resources.getString(R.string.common_month_9),
            resources.getString(R.string.common_month_10),
            resources.getString(R.string.common_month_11),
            resources.getString(R.string.common_month_12)
        )
    }

    /**
     * Integer division drops the milliseconds before conversion, so 1,500,999 ms becomes 1500.0.
     */
    fun timeStampFromDate(date: Date): Double = (date.time / 1000).toDouble()

    /**
     * Any fractional part is discarded by toLong, so 1500.9 maps back to 1,500,000 ms.
     */
    fun dateFromTimeStamp(timeStamp: Double): Date = Date(timeStamp.toLong() * 1000)

    /**
     * Counts whole days from now to the first of next month at the same clock time, so on January
     * 20 it returns 12; in December the month index 12 rolls over into January of the next year
     * because Calendar is lenient.
     */
    fun daysCountForNextMonth(): Int {
        val instance = Calendar.getInstance()
        instance.set(
            instance.get(Calendar.YEAR),
            instance.get(Calendar.MONTH),
            instance.get(Calendar.DAY_OF_MONTH)
        )
        val now = instance.time
        instance.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, 1)
        val nextMonth = instance.time
        val diffDays = (nextMonth.time - now.time) / 1000 / 60 / 60 / 24
        return diffDays.toInt()
    }

    /**
     * Returns null for a missing birth date; someone born on 15 May is counted one year younger
     * than the plain year difference on 10 May and reaches it on 15 May.
     */
    fun getAge(birthDate: Date?): Int? {
        if (birthDate == null) {
            return null
        }
        val ageCalendar = Calendar.getInstance()
        ageCalendar.time = birthDate
        val now = Calendar.getInstance()
        var age = now.get(Calendar.YEAR) - ageCalendar.get(Calendar.YEAR)
        // Birthday month and day not reached yet this year, so one year less.
        if (now.get(Calendar.MONTH) < ageCalendar.get(Calendar.MONTH) ||
            (now.get(Calendar.MONTH) == ageCalendar.get(Calendar.MONTH) &&
                now.get(Calendar.DAY_OF_MONTH) < ageCalendar.get(Calendar.DAY_OF_MONTH)))
            age -= 1
        return age
    }

    /**
     * Takes a 1-based month number and returns a string resource id, or null for anything outside
     * 1 to 12.
     */
    fun getMonthNameInPrepositional(monthIndex: Int): Int? {
        return when (monthIndex) {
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

}
