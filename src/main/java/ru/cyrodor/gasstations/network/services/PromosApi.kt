/*
 * Reads the promo list and a single promo by numeric id, both wrapped in ServerResponse.
 */
package ru.cyrodor.gasstations.network.services

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

import ru.cyrodor.gasstations.domain.offer.promo.model.Promo
import ru.cyrodor.gasstations.network.models.ServerResponse

interface PromosApi {
    @GET("offer/")
    suspend fun getPromos() : Response<ServerResponse<List<Promo>>>;

    /**
     * The Int id is placed into the path unescaped, as encoded = true requests.
     */
    @GET("offer/{id}/")
    suspend fun getPromoDetailed(
        @Path("id", encoded = true) id: Int
    ) : Response<ServerResponse<Promo>>
}
