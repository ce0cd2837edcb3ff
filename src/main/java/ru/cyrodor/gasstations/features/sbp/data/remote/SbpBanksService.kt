/*
 * Retrofit service that fetches the SBP bank list, returning the full Response so callers can
 * still see the HTTP status.
 */
package ru.cyrodor.gasstations.features.sbp.data.remote

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import ru.cyrodor.gasstations.features.sbp.data.remote.models.SbpBankDto
import ru.cyrodor.gasstations.network.models.ServerResponse

interface SbpBanksService {

    /**
     * With encoded=true Retrofit sends scaleFormatted as given, so callers must URL-encode it
     * beforehand.
     */
    @GET("pay/sbp/banks/")
    suspend fun getBankList(
        @Query("scale", encoded=true)
        scaleFormatted: String
    ): Response<ServerResponse<List<SbpBankDto>>>
}
