package ru.cyrodor.gasstations.new_design.data.charging

/**
 * The id defaults to 0. minDiscountPrice is nullable, like in the DTO.
 */
data class GasStationConnectorEntity(
    val id: Long = 0,
    val gasStationId: String,
    val typeId: String,
    val minPrice: Double,
    val minDiscountPrice: Double?,
    val updated: Double,
    val currencyCode: String
)
