/*
 * Pairs a fuel with its price and a Double updated value.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.model

class GasStationFuelDomain(
    val fuel: FuelDomain,
    val price: FuelPriceDomain,
    val updated: Double
)
