/*
 * Joins a FuelType to one gas station's price, optional discount price and a required Currency.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.model

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency

data class FuelTypeWithPrice(
    val fuelType: FuelType,
    val gasStationId: String,
    val price: Double,
    val discountPrice: Double?,
    val currency: Currency
)
