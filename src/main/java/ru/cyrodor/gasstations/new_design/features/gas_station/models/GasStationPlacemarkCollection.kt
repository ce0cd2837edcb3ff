/*
 * Wraps a list of gas station placemarks in the collection type that the map's placemark code
 * takes.
 */
package ru.cyrodor.gasstations.new_design.features.gas_station.models

import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.placemark.PlacemarkCollection

data class GasStationPlacemarkCollection(
    override val placemarks: List<GasStationPlacemark>
) : PlacemarkCollection<GasStationPlacemark>
