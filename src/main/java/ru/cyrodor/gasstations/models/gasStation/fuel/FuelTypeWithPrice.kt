/*
 * Fuel type priced at one gas station in a given currency.
 */
package ru.cyrodor.gasstations.models.gasStation.fuel

import ru.cyrodor.gasstations.models.Currency

data class FuelTypeWithPrice(
    val fuelType: FuelType,
    val gasStationId: String,
    val price: Double,
    val discountPrice: Double?,
    val currency: Currency
) {
    /**
     * Discount wins when present: price 50.0 with discount 47.5 gives 47.5, and with a null
     * discount gives 50.0.
     */
    val finalPrice: Double
        get() = discountPrice ?: price
}
