/*
 * Pairs a fuel type with its base price, optional discount price and currency.
 */
package ru.cyrodor.gasstations.new_design.features.charging.model

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency

data class FuelTypeWithPriceUi(
    val fuelType: FuelTypeUi,
    val price: Double,
    val discountPrice: Double?,
    val currency: Currency
) {

    /**
     * The discount wins when present: price 50.0 with discountPrice 47.5 gives 47.5, and a null
     * discount gives 50.0.
     */
    val finalPrice: Double
        get() = discountPrice ?: price
}
