/*
 * Loads a banner configuration from a caller-given URL. The Retrofit response is unwrapped by
 * requestRaw from SuperRepository into ApiResponse. On success the banners are filtered to the
 * Android platform and mapped to domain models; on error the throwable is passed on as
 * Outcome.Failure.
 */
package ru.cyrodor.gasstations.new_design.data.banners

import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.SuperRepository
import ru.cyrodor.gasstations.new_design.data.banners.model.BannerResponseDto
import ru.cyrodor.gasstations.new_design.domain.banners.BannerRepository
import ru.cyrodor.gasstations.new_design.domain.banners.model.BannerConfig
import ru.cyrodor.gasstations.new_design.domain.common.Outcome

class BannerRepositoryImpl(
    private val apiService: BannerService
) : SuperRepository(), BannerRepository {

    override suspend fun getBanners(url: String): Outcome<BannerConfig> {
        val response = requestRaw(apiService.getBanners(url))
        return when (response) {
            is ApiResponse.Success -> {
                val dto = response.data
                // Keep only banners targeted at Android
                val androidBanners = dto.banners.orEmpty().filter { banner ->
                    banner.platforms.any { it.equals("ANDROID", ignoreCase = true) }
                }.toList()
                // A banner is kept when any platform equals "android" in any case, so ["IOS",
                // "Android"] stays and ["IOS"] is dropped.
                Outcome.Success(BannerResponseDto(dto.displayDurationSec, dto.aspectRatio, androidBanners).toDomain())
            }
            is ApiResponse.Error -> Outcome.Failure(response.throwable)
        }
    }
}
