/*
 * Models a gas station as a map placemark that carries its position, selection and activity flags,
 * and the station's fuel, connectors, services and pictures. The placemark picks its drawable
 * resource from those flags and the map zoom level, using fixed resource tables kept in a private
 * companion object.
 */
package ru.cyrodor.gasstations.new_design.features.gas_station.models

import android.net.Uri
import android.view.View

import androidx.collection.mutableObjectIntMapOf

import ru.cyrodor.gasstations.new_design.features.charging.model.GasStationConnectorUi
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.ZoomLevel
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.placemark.Placemark
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.placemarks.common.Depictable
import ru.cyrodor.gasstations.presentation.R

data class GasStationPlacemark(
    override val id: Int,
    override val latitude: Double,
    override val longitude: Double,
    override var isSelected: Boolean = false,
    override var isActive: Boolean = true,
    val number: Int,
    val address: String,
    val isFavorite: Boolean,
    override val pictures: List<Uri>,
    val fuel: FeatureCategoryUi,
    val connectors: List<GasStationConnectorUi>,
    val services: FeatureCategoryUi
) : Placemark, Depictable {

    /**
     * Selection is checked first and ignores zoom, so a selected placemark gets one fixed selected
     * icon whether it is active or not. Only unselected placemarks look up a zoom-dependent icon:
     * inactive and unselected at MEDIUM gives ic_gas_station_inactive_medium, and active and
     * unselected at MAX gives ic_gas_station_default_large.
     */
    override fun getIcon(zoom: ZoomLevel): Int {
        return when {
            isActive && isSelected -> defaultSelectedIcon
            isActive.not() && isSelected -> inactiveSelectedIcon
            isActive.not() -> zoomableInactiveIcons[zoom]
            else -> zoomableDefaultIcons[zoom]
        }
    }

    override val icon: View
        get() = TODO("Not yet implemented")

    private companion object {
        // Maps each zoom level to its active icon; entries exist only for MIN, MEDIUM and MAX, and
        // the inactive table below uses the same keys.
        val zoomableDefaultIcons = mutableObjectIntMapOf<ZoomLevel>().apply {
            put(ZoomLevel.MIN, R.drawable.ic_gas_station_default_small)
            put(ZoomLevel.MEDIUM, R.drawable.ic_gas_station_default_medium)
            put(ZoomLevel.MAX, R.drawable.ic_gas_station_default_large)
        }

        val zoomableInactiveIcons = mutableObjectIntMapOf<ZoomLevel>().apply {
            put(ZoomLevel.MIN, R.drawable.ic_gas_station_inactive_small)
            put(ZoomLevel.MEDIUM, R.drawable.ic_gas_station_inactive_medium)
            put(ZoomLevel.MAX, R.drawable.ic_gas_station_inactive_large)
        }

        val defaultSelectedIcon = R.drawable.ic_gas_station_default_selected
        val inactiveSelectedIcon = R.drawable.ic_gas_station_inactive_selected

    }
}
