package ru.cyrodor.gasstations.models.gasStation

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "gas_station_photo")
data class GasStationPhoto(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    @ColumnInfo(name = "gas_station_id")
    val gasStationId: String,
    val photo: String,
    var ordinal: Int
) {
    companion object {
        const val PARENT_COLUMN_ID = "gas_station_id"
    }

    /**
     * Builds a photo that has no id yet; the id is always 0 here.
     */
    @Ignore
    constructor(gasStationId: String, photo: String, ordinal: Int) : this(
        id = 0,
        gasStationId = gasStationId,
        photo = photo,
        ordinal = ordinal
    )
}
