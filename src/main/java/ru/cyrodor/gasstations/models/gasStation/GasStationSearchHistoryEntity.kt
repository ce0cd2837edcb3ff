/*
 * One search-history row per gas station id, which is the primary key, stamped by default with its
 * creation time in epoch milliseconds.
 */
package ru.cyrodor.gasstations.models.gasStation

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "gas_stations_search_history")
class GasStationSearchHistoryEntity(
    @PrimaryKey @ColumnInfo(name = "gas_station_id")
    val gasStationId: String,
    val timestamp: Long = System.currentTimeMillis()
)
