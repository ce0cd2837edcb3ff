/*
 * Fetches banners from a full URL passed per call; @Url replaces the base-relative path.
 */
package ru.cyrodor.gasstations.network.services

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

import ru.cyrodor.gasstations.new_design.data.banners.model.BannerResponseDto

interface BannerService {

    @GET
    suspend fun getBanners(
        @Url url: String
    ): Response<BannerResponseDto>
}
