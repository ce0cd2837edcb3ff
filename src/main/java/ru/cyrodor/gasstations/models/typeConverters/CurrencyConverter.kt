/*
 * Lets Room store a nullable Currency as its rawValue String; a null column maps back to null.
 */
package ru.cyrodor.gasstations.models.typeConverters

import androidx.room.TypeConverter
import ru.cyrodor.gasstations.models.Currency

class CurrencyConverter {

    @TypeConverter
    fun from(value: Currency?) = value?.rawValue

    @TypeConverter
    fun to(value: String?) = value?.let { Currency.from(value) }
}
