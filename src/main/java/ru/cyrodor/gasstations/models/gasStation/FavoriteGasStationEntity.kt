/*
 * Room row in favorite_gas_stations marking a station as favorite, keyed by its id; the timestamp
 * defaults to creation time in milliseconds.
 */
package ru.cyrodor.gasstations.models.gasStation

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "favorite_gas_stations")
data class FavoriteGasStationEntity(
    @PrimaryKey @ColumnInfo(name = "gas_station_id")
    val gasStationId: String,
    val timestamp: Long = System.currentTimeMillis()
)
