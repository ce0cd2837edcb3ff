/*
 * Stores the links between gas stations and fuel types, with their prices, in the gas_station_fuel
 * table. insert adds or replaces whole rows. updatePrices rewrites prices per station and fuel
 * type. deleteExceptIds prunes the fuel rows a station should no longer have.
 */
package ru.cyrodor.gasstations.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelPrice
import ru.cyrodor.gasstations.models.gasStation.fuel.GasStationFuelRelation

@Dao
abstract class GasStationFuelsRelationDao {

    /**
     * A row that conflicts on the table's key replaces the existing one instead of failing the
     * insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(item: GasStationFuelRelation)

    @Update
    abstract suspend fun update(item: GasStationFuelRelation)

    @Delete
    abstract suspend fun delete(item: GasStationFuelRelation)

    /**
     * Runs one UPDATE per price inside a single transaction, so a failure rolls back every earlier
     * price change. A fuel type with no row for this station matches nothing and is skipped,
     * because this method never inserts.
     */
    @Transaction
    open suspend fun updatePrices(gasStationId: String, fuelPrices: List<FuelPrice>){
        fuelPrices.forEach { price ->
            updatePrice(
                gasStationId = gasStationId,
                fuelTypeId = price.fuelTypeId,
                price = price.price,
                discountPrice = price.discountPrice
            )
        }
    }

    @Query(
        "UPDATE $TABLE_NAME\n" +
        "SET price = :price, discount_price = :discountPrice \n" +
        "WHERE gas_station_id = :gasStationId AND fuel_type_id = :fuelTypeId"
    )
    abstract suspend fun updatePrice(
        gasStationId: String,
        fuelTypeId: String,
        price: Double,
        discountPrice: Double?
    )

    /**
     * Scoped to one station; returns how many of its fuel rows were removed.
     */
    @Query("DELETE FROM $TABLE_NAME WHERE gas_station_id = :gasStationId AND fuel_type_id NOT IN (:exceptIds)")
    abstract suspend fun deleteExceptIds(gasStationId: String, exceptIds: List<String>): Int

    companion object {
        const val TABLE_NAME = "gas_station_fuel"
    }
}
