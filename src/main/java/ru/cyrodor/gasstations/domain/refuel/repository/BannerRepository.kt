/*
 * Contract for loading a banner configuration from a given URL, wrapped in an ApiResponse.
 */
package ru.cyrodor.gasstations.domain.refuel.repository

import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.new_design.domain.banners.model.BannerConfig

interface BannerRepository {
    suspend fun getBanners(url: String) : ApiResponse<BannerConfig>
}
