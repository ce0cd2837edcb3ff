/*
 * Retrofit interface for the offer endpoints: a list of offers and one offer by id, each wrapped
 * in ServerResponse and called from coroutines.
 */
package ru.cyrodor.gasstations.network.services

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

import ru.cyrodor.gasstations.models.offer.Offer
import ru.cyrodor.gasstations.network.models.ServerResponse

interface OfferService {
    @GET("offer/")
    suspend fun getOffers(): Response<ServerResponse<List<Offer>>>

    /**
     * With encoded = true the id is put into the path as is, without URL encoding.
     */
    @GET("offer/{id}/")
    suspend fun getOfferDetailed(@Path("id", encoded = true) id: Int): Response<ServerResponse<Offer>>
}
