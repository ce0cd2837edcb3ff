/*
 * Lets Room keep Gender as its rawValue String, with unrecognized strings resolved by Gender.from.
 */
package ru.cyrodor.gasstations.models.typeConverters

import androidx.room.TypeConverter
import ru.cyrodor.gasstations.models.user.Gender

class GenderConverter {
    @TypeConverter
    fun from(value: Gender): String = value.rawValue

    @TypeConverter
    fun to(value: String): Gender = Gender.from(value)
}
