/*
 * Fetches the feature type dictionary from one path through two overloads. Both send a
 * preformatted scale value; only one adds updated.
 */
package ru.cyrodor.gasstations.network.services

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

import ru.cyrodor.gasstations.models.Dict
import ru.cyrodor.gasstations.models.gasStation.feature.FeatureType
import ru.cyrodor.gasstations.network.models.ServerResponse

interface FeatureTypeService {

    /**
     * Both query values go out unescaped because of encoded = true, so callers must pass URL-safe
     * strings.
     */
    @GET("azs/features/")
    suspend fun getFeatureTypeDict(
        @Query("updated", encoded = true) updated: String,
        @Query("scale", encoded = true) scaleFormatted: String
    ): Response<ServerResponse<Dict<FeatureType>>>

    /**
     * Same path without updated, so the request carries only scale.
     */
    @GET("azs/features/")
    suspend fun getFeatureTypeDict(
        @Query("scale", encoded = true) scaleFormatted: String
    ): Response<ServerResponse<Dict<FeatureType>>>
}
