/*
 * Pairs one fuel with its FuelPrice and an updated value stored as a Double.
 */
package ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.model

import ru.cyrodor.gasstations.new_design.domain.fuel.model.Fuel

class GasStationFuel(
    val fuel: Fuel,
    val price: FuelPrice,
    val updated: Double
)
