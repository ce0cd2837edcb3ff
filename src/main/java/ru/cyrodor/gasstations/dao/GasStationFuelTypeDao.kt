/*
 * Combines two DAO lookups, a gas station record and the whole fuel type list, and joins them in
 * memory by fuel type id.
 */
package ru.cyrodor.gasstations.dao

import androidx.room.Dao
import ru.cyrodor.gasstations.models.gasStation.GasStationFull

@Dao
abstract class GasStationFuelTypeDao: GasStationDao, FuelTypeDao {

    suspend fun getGasStationFullWithFuelsById(id: Int): GasStationFull? {
        // If the lookup is empty, this returns null before any fuel types are queried.
        val result = getGasStationFullById(id).firstOrNull() ?: return null
        val fuelTypes = getAllFuelTypes()

        result.fuels.forEach { gasStationFuel ->
            gasStationFuel.fuelType = fuelTypes.firstOrNull { fuelType ->
                fuelType.id == gasStationFuel.fuelTypeId
            }
        }

        return result
    }

}
