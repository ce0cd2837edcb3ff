/*
 * Contract for loading a banner configuration from a given URL, wrapped in an Outcome of success
 * or failure.
 */
package ru.cyrodor.gasstations.new_design.domain.banners

import ru.cyrodor.gasstations.new_design.domain.banners.model.BannerConfig
import ru.cyrodor.gasstations.new_design.domain.common.Outcome

interface BannerRepository {

	/**
	 * Получить конфигурацию баннеров с сервера
	 */
	suspend fun getBanners(url: String): Outcome<BannerConfig>
}
