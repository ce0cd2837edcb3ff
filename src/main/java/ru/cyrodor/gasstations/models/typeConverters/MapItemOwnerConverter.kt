/*
 * Room type converters that store MapItemOwner as its rawValue string and read it back, passing
 * null through in both directions.
 */
package ru.cyrodor.gasstations.models.typeConverters

import androidx.room.TypeConverter
import ru.cyrodor.gasstations.models.MapItemOwner

class MapItemOwnerConverter {
    @TypeConverter
    fun from(value: MapItemOwner?): String? = value?.rawValue

    @TypeConverter
    fun to(value: String?): MapItemOwner? = value?.let { MapItemOwner.from(value) }
}
