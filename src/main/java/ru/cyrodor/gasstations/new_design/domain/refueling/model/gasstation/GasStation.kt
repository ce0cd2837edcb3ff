/*
 * Immutable value describing a gas station's position, number, address, owner, favorite and
 * refueling flags, and its services, fuels, photos and connectors, with equality and copy
 * generated by the data class.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.model.gasstation

import ru.cyrodor.gasstations.new_design.domain.charging.models.GasStationConnector
import ru.cyrodor.gasstations.new_design.domain.refueling.model.GasStationFuelDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.GasStationServiceDomain

data class GasStation(
    val id: String,
    val latitude: Double,
    val longitude: Double,
    val number: Int,
    val address: String,
    val region: String?,
    val owner: String,
    val updated: Double,
    val isFavorite: Boolean,
    val refuelingAvailable: Boolean,
    val services: List<GasStationServiceDomain>?,
    val fuelList: List<GasStationFuelDomain>?,
    val photoList: List<String>?,
    val connector: List<GasStationConnector>?,
)
