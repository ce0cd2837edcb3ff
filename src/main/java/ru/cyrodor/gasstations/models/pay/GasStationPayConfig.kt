/*
 * Per-station payment settings, read from JSON with Moshi and stored in a Room table.
 */
package ru.cyrodor.gasstations.models.pay

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.squareup.moshi.Json
import ru.cyrodor.gasstations.network.adapters.AsString

/**
 * The JSON id becomes the primary key, so the table holds one row per station.
 */
@Entity(tableName = "gas_station_pay_config")
data class GasStationPayConfig(
    @PrimaryKey @ColumnInfo(name = "gas_station_id")
    @Json(name = "id") @AsString val gasStationId: String,
    @ColumnInfo(name = "refueling_available")
    @Json(name = "refueling_available") val refuelingAvailable: Boolean,
)
