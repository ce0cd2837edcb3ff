/*
 * Holds a fuel's regular and discounted price, with a currency that may be null.
 */
package ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.model

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency

class FuelPrice(
    val price: Double,
    val discountPrice: Double,
    val currency: Currency?
)
