/*
 * Declares a single GET to a full URL given at call time, returning the Retrofit Response around
 * UpdateAppDto.
 */
package ru.cyrodor.gasstations.new_design.data.update

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

import ru.cyrodor.gasstations.new_design.data.update.models.UpdateAppDto

interface UpdateAppService {
    @GET
    suspend fun getDataUpdateApp(@Url url: String): Response<UpdateAppDto>
}
