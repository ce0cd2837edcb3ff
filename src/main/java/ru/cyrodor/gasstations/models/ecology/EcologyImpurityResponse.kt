/*
 * Moshi shape of one impurity inside an ecology response, converted to EcologyImpurity once its
 * parent id is known.
 */
package ru.cyrodor.gasstations.models.ecology

import com.squareup.moshi.Json

import ru.cyrodor.gasstations.models.ImpurityStatus

data class EcologyImpurityResponse(
	val title: String,
	val concentration: Double,
	val time: String,
	val pdk: Double,
	@Json(name = "indication_status")
	val indicationStatus: ImpurityStatus
)
