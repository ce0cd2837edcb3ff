/*
 * Lets Room store a Date as the Double timestamp produced by DateHelper and turn it back, with
 * null passing through in both directions.
 */
package ru.cyrodor.gasstations.models.typeConverters

import androidx.room.TypeConverter
import java.util.Date

import ru.cyrodor.gasstations.core.helpers.DateHelper

class DateTypeConverter {
    @TypeConverter
    fun from(value: Date?): Double? = value?.let { DateHelper.timeStampFromDate(it) }

    @TypeConverter
    fun to(value: Double?): Date? = value?.let { DateHelper.dateFromTimeStamp(it.toDouble()) }
}
