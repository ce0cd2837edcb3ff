/*
 * Reads every stored fuel type through the fuel type DAO of the shared database instance.
 */
package ru.cyrodor.gasstations.ui.fuelPayment

import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelType

internal suspend fun getGasStationFuelTypesFromDB(): List<FuelType> =
    GasStationsDatabase.getInstance().fuelTypeDao().getAllFuelTypes()
