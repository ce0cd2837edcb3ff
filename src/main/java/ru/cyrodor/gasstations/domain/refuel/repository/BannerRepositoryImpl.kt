/*
 * Loads banner data through the network service and keeps only banners whose platforms include
 * ANDROID in any letter case. It then maps the result to the domain model. Failures come back as a
 * new Error that carries the same throwable.
 */
package ru.cyrodor.gasstations.domain.refuel.repository

import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.SuperRepository
import ru.cyrodor.gasstations.network.services.BannerService
import ru.cyrodor.gasstations.new_design.data.banners.model.BannerResponseDto
import ru.cyrodor.gasstations.new_design.data.banners.toDomain
import ru.cyrodor.gasstations.new_design.domain.banners.model.BannerConfig

class BannerRepositoryImpl(private val apiService: BannerService) : SuperRepository(), BannerRepository {

    override suspend fun getBanners(url: String): ApiResponse<BannerConfig> {
        return when (val response = requestRaw(apiService.getBanners(url))) {
            is ApiResponse.Success -> {
                val dto = response.data
                // A null banners list becomes empty, so the result is a Success with no banners,
                // not a failure. A banner with an empty platforms list is dropped.
                val filtered = dto.banners.orEmpty().asSequence()
                    .filter { it.platforms.any { p -> p.equals("ANDROID", ignoreCase = true) } }
                    .toList()
                // Rebuilt so that the display duration and aspect ratio carry over unchanged next
                // to the filtered list.
                val filteredDto = BannerResponseDto(dto.displayDurationSec, dto.aspectRatio, filtered)
                ApiResponse.Success(filteredDto.toDomain())
            }
            is ApiResponse.Error -> ApiResponse.Error(throwable = response.throwable)
        }
    }

}
