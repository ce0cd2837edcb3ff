/*
 * Lets Room keep ImpurityStatus in a String column via rawValue and turn it back through
 * ImpurityStatus.from.
 */
package ru.cyrodor.gasstations.models.typeConverters

import androidx.room.TypeConverter
import ru.cyrodor.gasstations.models.ImpurityStatus

class ImpurityStatusConverter {
    @TypeConverter
    fun from(value: ImpurityStatus): String = value.rawValue

    @TypeConverter
    fun to(value: String): ImpurityStatus = ImpurityStatus.from(value)
}
