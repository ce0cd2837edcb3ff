/*
 * Fetches the banner configuration through the repository and, on success, keeps only banners
 * active at this moment, ordered by ordinal. Errors pass through untouched.
 */
package ru.cyrodor.gasstations.domain.refuel.interactor

import java.util.Date

import ru.cyrodor.gasstations.domain.refuel.repository.BannerRepository
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.new_design.domain.banners.model.BannerConfig

class GetBannersUseCase(
    private val bannerRepository: BannerRepository
) {

    suspend operator fun invoke(url: String) : ApiResponse<BannerConfig> {
        return when (val response = bannerRepository.getBanners(url)) {
            is ApiResponse.Success -> {

                // Taken once, so every banner is checked against the same instant. A missing start
                // or end date leaves that side open, and both bounds are inclusive, so a banner
                // whose endDate equals now still passes.
                val now = Date()
                val filteredByDate = response.data.banners
                    .asSequence()
                    .filter { banner ->
                        val afterStart = banner.startDate?.let { now >= it } ?: true
                        val beforeEnd = banner.endDate?.let { now <= it } ?: true
                        afterStart && beforeEnd
                    }
                    .sortedBy { it.ordinal }
                    .toList()

                // copy keeps every other config field exactly as the repository returned it.
                ApiResponse.Success(response.data.copy(banners = filteredByDate))
            }

            is ApiResponse.Error -> {
                response
            }
        }
    }

}
