/*
 * Writes a gas station's fuel prices to the local database by passing the station id and the whole
 * price list to the station-fuel relation DAO.
 */
package ru.cyrodor.gasstations.ui.fuelPayment

import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelPrice

/** Обновляет цены топлива АЗС в базе. */
internal suspend fun updatePricesInDB(gasStationId: String, fuelPrices: List<FuelPrice>) {
    GasStationsDatabase.getInstance().gasStationFuelsRelationDao().updatePrices(gasStationId, fuelPrices)
}
