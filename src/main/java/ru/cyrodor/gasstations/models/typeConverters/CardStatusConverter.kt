/*
 * Lets Room store CardStatus as its rawValue String and rebuild it through CardStatus.from when
 * reading.
 */
package ru.cyrodor.gasstations.models.typeConverters

import androidx.room.TypeConverter
import ru.cyrodor.gasstations.models.card.CardStatus

class CardStatusConverter {

    @TypeConverter
    fun from(value: CardStatus) = value.rawValue

    @TypeConverter
    fun to(value: String) = CardStatus.from(value)
}
