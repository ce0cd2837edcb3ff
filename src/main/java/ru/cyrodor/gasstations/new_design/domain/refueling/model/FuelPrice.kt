/*
 * Links a fuel type id to its price and an optional discount price.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.model

data class FuelPrice(
    val fuelTypeId: String,
    val price: Double,
    val discountPrice: Double?
)
