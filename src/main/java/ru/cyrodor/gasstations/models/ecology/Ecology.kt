package ru.cyrodor.gasstations.models.ecology

import com.squareup.moshi.Json

data class Ecology(
	val id: Int,
	val lat: Double,
	val lon: Double,
	val address: String,
	val title: String,
	val results: String,
	@Json(name = "period_start")
	val periodStart: Double,
	@Json(name = "period_end")
	val periodEnd: Double,
	val conclusions: String
) {
	/**
	 * Declared in the body, so equals, hashCode and copy ignore it; stays null when the JSON omits
	 * the key.
	 */
	@Json(name = "impurities")
	var impurities: Collection<EcologyImpurityResponse>? = null
}
