/*
 * Banner set with shared display duration in seconds and aspect ratio.
 */
package ru.cyrodor.gasstations.new_design.domain.banners.model

data class BannerConfig(
	val displayDurationSec: Long = 5L, // 5 секунд по-умолчанию
	val aspectRatio: Float,
	val banners: List<Banner>
)
