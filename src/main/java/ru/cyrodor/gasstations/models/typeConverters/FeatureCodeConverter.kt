/*
 * Stores a FeatureType.Code in Room by its title and finds it again by title.
 */
package ru.cyrodor.gasstations.models.typeConverters

import androidx.room.TypeConverter
import ru.cyrodor.gasstations.models.gasStation.feature.FeatureType

class FeatureCodeConverter {

    @TypeConverter
    fun from(code: FeatureType.Code?) = code?.title

    @TypeConverter
    fun to(code: String?): FeatureType.Code? {
        if (code == null) return null
        // Unmatched titles map to UNKNOWN; only a null column gives null.
        return FeatureType.Code.entries.firstOrNull { it.title == code } ?: FeatureType.Code.UNKNOWN
    }
}
