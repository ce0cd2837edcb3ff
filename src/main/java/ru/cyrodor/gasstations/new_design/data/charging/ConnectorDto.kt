/*
 * Holds one connector of a station as Moshi parses it; the numbers stay BigDecimal, and the status
 * stays raw text for the mapper.
 */
package ru.cyrodor.gasstations.new_design.data.charging

import com.squareup.moshi.Json
import java.math.BigDecimal

data class ConnectorDto(
    val id: String,
    @Json(name = "connector_type_id") val typeId: String,
    val power: BigDecimal,
    val amperage: BigDecimal,
    @Json(name = "price_kwt") val price: BigDecimal,
    val status: String,
)
