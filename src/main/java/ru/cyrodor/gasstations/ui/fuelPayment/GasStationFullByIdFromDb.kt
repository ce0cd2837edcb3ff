/*
 * Looks up a full gas station by id in the local database; the DAO returns a list, only its first
 * element is kept, and an empty result gives null.
 */
package ru.cyrodor.gasstations.ui.fuelPayment

import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.models.gasStation.GasStationFull

internal suspend fun getGasStationFullByIdFromDB(gasStationId: String): GasStationFull? =
    GasStationsDatabase.getInstance().gasStationDao().getGasStationFullById(gasStationId).firstOrNull()
