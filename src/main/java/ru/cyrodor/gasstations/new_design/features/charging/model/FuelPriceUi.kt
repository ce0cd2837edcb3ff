/*
 * Price entry keyed by a fuel type id, holding a base price, an optional discounted price and a
 * currency.
 */
package ru.cyrodor.gasstations.new_design.features.charging.model

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency

data class FuelPriceUi(
    val fuelTypeId: Int,
    val price: Double,
    val discountPrice: Double?,
    val currency: Currency
)
