package ru.cyrodor.gasstations.new_design.data.charging

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * No unique index covers gasStationId and typeId, so inserting the same DTO twice gives two rows
 * with different ids.
 */
@Entity(tableName = "gas_station_connector")
data class GasStationConnectorEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "gas_station_id")
    val gasStationId: String,
    @ColumnInfo(name = "connector_type_id")
    val typeId: String,
    @ColumnInfo(name = "min_price")
    val minPrice: Double,
    @ColumnInfo(name = "min_discount_price")
    val minDiscountPrice: Double?,
    val updated: Double,
    @ColumnInfo(name = "currency_code")
    val currencyCode: String
)
