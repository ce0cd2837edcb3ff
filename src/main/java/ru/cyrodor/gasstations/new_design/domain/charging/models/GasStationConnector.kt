/*
 * Ties a gas station id to a connector type id, with title, color, icons, ordinal and minimum
 * prices; the discount price may be null.
 */
package ru.cyrodor.gasstations.new_design.domain.charging.models

data class GasStationConnector(
    val gasStationId: String,
    val title: String,
    val color: String?,
    val iconDark: String?,
    val iconLight: String?,
    val ordinal: Int,
    /**
     * Connector type id.
     */
    val typeId: String,

    val updated: Double,
    val minPrice: Double,
    val minDiscountPrice: Double?,
    val currencyCode: String,

    )
