/*
 * Stores one fuel price at one gas station as a row of the Room table gas_station_fuel. The pair
 * of station id and fuel type id is the primary key, so a station has at most one row per fuel
 * type. Rows are built from a network DTO through the secondary constructor.
 */
package ru.cyrodor.gasstations.models.gasStation.fuel

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.CASCADE
import androidx.room.Index
import ru.cyrodor.gasstations.models.gasStation.GasStation
import ru.cyrodor.gasstations.new_design.data.charging.GasStationFuelDto

/**
 * Deleting a parent station or fuel type also deletes its price rows, by cascade. A row whose ids
 * match no parent row fails the foreign key check on insert.
 */
@Entity(
    tableName = "gas_station_fuel",
    foreignKeys = [
        ForeignKey(
            entity = GasStation::class,
            parentColumns = ["id"],
            childColumns = ["gas_station_id"],
            onDelete = CASCADE
        ),
        ForeignKey(
            entity = FuelType::class,
            parentColumns = ["id"],
            childColumns = ["fuel_type_id"],
            onDelete = CASCADE
        )
    ],
    primaryKeys = ["gas_station_id", "fuel_type_id"],
    indices = [Index("gas_station_id")]
)
data class GasStationFuelRelation(

    @ColumnInfo(name = "gas_station_id")
    val gasStationId: String,

    @ColumnInfo(name = "fuel_type_id")
    val fuelTypeId: String,

    @ColumnInfo(name = "price")
    val price: Double,

    @ColumnInfo(name = "discount_price")
    val discountPrice: Double?,

    @ColumnInfo(name = "updated")
    val updated: Double,

    @ColumnInfo(name = "currency_code")
    val currencyCode: String
) {
    /**
     * Copies each DTO field unchanged and takes the station id as a separate argument.
     */
    constructor(gasStationId: String, fuelInfo: GasStationFuelDto) : this(
        gasStationId = gasStationId,
        fuelTypeId = fuelInfo.typeId,
        price = fuelInfo.price,
        discountPrice = fuelInfo.discountPrice,
        updated = fuelInfo.updated,
        currencyCode = fuelInfo.currencyCode
    )
}
