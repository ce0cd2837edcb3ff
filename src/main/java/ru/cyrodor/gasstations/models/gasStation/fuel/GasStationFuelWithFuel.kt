/*
 * Room result that joins a price row with the FuelType whose id equals the row's fuel_type_id. The
 * getters expose both ids without going into the nested objects.
 */
package ru.cyrodor.gasstations.models.gasStation.fuel

import androidx.room.Embedded
import androidx.room.Relation

data class GasStationFuelWithFuel(

    @Embedded
    val gasStationFuel: GasStationFuelRelation,

    @Relation(
        parentColumn = "fuel_type_id",
        entityColumn = "id"
    )
    val fuelType: FuelType
) {

    val gasStationId: String
        get() = gasStationFuel.gasStationId

    val fuelTypeId: String
        get() = fuelType.id
}
