/*
 * Holds a price, an optional discount price and an optional Currency, with no fuel id attached.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.model

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency

data class FuelPriceDomain(
    val price: Double,
    val discountPrice: Double?,
    val currency: Currency?
)
