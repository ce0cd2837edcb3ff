/*
 * Lets Room store CardLevel as its rawValue String and rebuild it through CardLevel.from when
 * reading.
 */
package ru.cyrodor.gasstations.models.typeConverters

import androidx.room.TypeConverter
import ru.cyrodor.gasstations.models.card.CardLevel

class CardLevelConverter {

    @TypeConverter
    fun from(value: CardLevel) = value.rawValue

    @TypeConverter
    fun to(value: String) = CardLevel.from(value)
}
