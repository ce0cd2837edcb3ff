/*
 * Moshi maps one impurity reading from JSON. SpringImpurity's secondary constructor copies these
 * fields into a Room row.
 */
package ru.cyrodor.gasstations.models.spring

import com.squareup.moshi.Json
import ru.cyrodor.gasstations.models.ImpurityStatus

data class SpringImpurityResponse(
    val title: String,
    val concentration: Double,
    val pdk: Double,
    @Json(name = "indication_status") val indicationStatus: ImpurityStatus
)
