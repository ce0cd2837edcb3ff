/*
 * Pairs a fuel type id with its base price, optional discount price and currency.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.model

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency

data class FuelPriceUi(
    val fuelTypeId: String,
    val price: Double,
    val discountPrice: Double?,
    val currency: Currency
)
