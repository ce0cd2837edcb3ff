/*
 * Fetches the feature-type dictionary, sending the stored "feature_type" update time (null if no
 * row) and the density scale, then returns its data or throws the error.
 */
package ru.cyrodor.gasstations.core.sync

import ru.cyrodor.gasstations.models.ImageScale
import ru.cyrodor.gasstations.network.models.ApiResponse

suspend fun GasStationSynchronizer.featureDictDeferred() =
    when (val response = featureTypeRepository.getFeatureTypeDict(
        gasStationsDatabase.dictSyncStateDao().getById("feature_type")?.updated,
        ImageScale.scaleFormatted(densityDpi)
    )) {
        is ApiResponse.Success -> response.data
        is ApiResponse.Error -> throw response.throwable
    }
