/*
 * Describes a gas station as a GeoObject, supplying its id and coordinates along with its address,
 * owner, flags, services, fuel prices, photos and charging connectors.
 */
package ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.model

import ru.cyrodor.gasstations.new_design.domain.charging.models.GasStationConnector
import ru.cyrodor.gasstations.new_design.domain.geo_objects.common.models.GeoObject
import ru.cyrodor.gasstations.new_design.domain.services.model.Service

/**
 * As a data class, its equality and copy cover every constructor field; services, fuel and photo
 * lists may be null, but connectors may not.
 */
data class GasStation(
    override val id: String,
    override val latitude: Double,
    override val longitude: Double,

    val number: Int,
    val address: String,
    val region: String?,
    val owner: String,
    val updated: Double,
    val isFavorite: Boolean,
    val isRefuelingAvailable: Boolean,
    val services: List<Service>?,
    val fuelList: List<GasStationFuel>?,
    val photoList: List<String>?,
    val connectors: List<GasStationConnector>,
    val pricesUpdatedAt: Long?,
) : GeoObject
