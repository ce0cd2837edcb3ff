/*
 * Join-table row linking a gas station to a feature type, where the composite key of both ids
 * allows each pair only once.
 */
package ru.cyrodor.gasstations.models.gasStation.feature

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "gas_station_feature", primaryKeys = ["gas_station_id", "feature_type_id"])
data class GasStationFeatureRelation(
    @ColumnInfo(name = "gas_station_id")
    val gasStationId: String,
    @ColumnInfo(name = "feature_type_id")
    val featureTypeId: String
)
