/*
 * Lets Room keep MapItemType in an Integer column via its rawValue and rebuild it with
 * MapItemType.from.
 */
package ru.cyrodor.gasstations.models.typeConverters

import androidx.room.TypeConverter
import ru.cyrodor.gasstations.models.mapItem.MapItemType

class MapItemTypeConverter {
    @TypeConverter
    fun from(value: MapItemType): Int = value.rawValue

    @TypeConverter
    fun to(value: Int): MapItemType = MapItemType.from(value)
}
