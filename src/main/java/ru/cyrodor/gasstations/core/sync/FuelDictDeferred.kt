/*
 * Fetches the fuel dictionary, sending the stored "fuel_type" update time (null if no row), then
 * returns its data or throws the error.
 */
package ru.cyrodor.gasstations.core.sync

import ru.cyrodor.gasstations.network.models.ApiResponse

suspend fun GasStationSynchronizer.fuelDictDeferred() =
    when (val response = fuelTypeRepository.getFuelDict(
        gasStationsDatabase.dictSyncStateDao().getById("fuel_type")?.updated
    )) {
        is ApiResponse.Success -> response.data
        is ApiResponse.Error -> throw response.throwable
    }
