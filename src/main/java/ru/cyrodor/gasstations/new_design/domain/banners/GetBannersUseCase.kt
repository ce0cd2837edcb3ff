/*
 * Fetches the banner configuration from the repository, keeps banners whose date window includes
 * now, and orders them by ordinal.
 */
package ru.cyrodor.gasstations.new_design.domain.banners

import java.util.Date

import ru.cyrodor.gasstations.new_design.domain.banners.model.BannerConfig
import ru.cyrodor.gasstations.new_design.domain.common.Outcome

class GetBannersUseCase(
	private val bannerRepository: BannerRepository
) {

	/**
	 * Получить баннеры, фильтруя их по дате начала и окончания
	 */
	suspend operator fun invoke(url: String): Outcome<BannerConfig> {
		// Failure returns unchanged; success keeps other config fields and replaces only the
		// banner list.
		return when (val result = bannerRepository.getBanners(url)) {
			is Outcome.Failure -> result

			is Outcome.Success -> {
				val date = Date()
				Outcome.Success(
					result.value.copy(
						banners = result.value.banners.asSequence()
							.filter { banner ->
								// Отсутствующая дата начала/окончания не ограничивает показ
								val started = banner.startDate?.let { !date.before(it) } ?: true
								// Bounds are inclusive: a banner whose endDate equals now still
								// shows.
								val notEnded = banner.endDate?.let { !date.after(it) } ?: true
								started && notEnded
							}
							.sortedBy { it.ordinal }
							.toList()
					)
				)
			}
		}
	}
}
