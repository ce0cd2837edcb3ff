/*
 * Single banner with its screens, background image or color, target URL and optional display
 * window.
 */
package ru.cyrodor.gasstations.new_design.domain.banners.model

import java.util.Date

data class Banner(
	val id: String,
	val ordinal: Int,
	val screens: List<Screen>,
	val bgImageUrl: String?,
	val bgColor: Int?,
	val targetUrl: String?,
	val startDate: Date?,
	val endDate: Date?
)
