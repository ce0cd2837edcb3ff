/*
 * Reads active and completed charity lists and sends bonus points to one entry. All calls suspend
 * and return the raw Response.
 */
package ru.cyrodor.gasstations.network.services

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path

import ru.cyrodor.gasstations.models.charity.CharityPerson
import ru.cyrodor.gasstations.network.models.ServerResponse

interface CharityService {

    @GET("charity/active/")
    suspend fun getActivePeople(): Response<ServerResponse<List<CharityPerson>>>

    @GET("charity/completed/")
    suspend fun getArchivePeople(): Response<ServerResponse<List<CharityPerson>>>

    /**
     * With encoded = true, the id goes into the path unescaped; an Int needs no escaping anyway.
     */
    @PATCH("charity/{id}/")
    suspend fun transferBonuses(
        @Path("id", encoded = true) personId: Int,
        @Body body: BonusesTransfer
    ): Response<Unit>
}
