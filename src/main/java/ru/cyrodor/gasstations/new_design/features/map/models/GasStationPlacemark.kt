/*
 * Holds one gas station's map marker state and picks its drawable from selection, activity and
 * zoom level. The object is immutable: updateState returns a copy with new flags, distance and
 * view payload, while the id, point, tag and station data stay the same. The balloon payload is
 * rebuilt on each read from the station number and the current distance.
 */
package ru.cyrodor.gasstations.new_design.features.map.models

import android.view.View
import androidx.collection.MutableObjectIntMap
import androidx.collection.mutableObjectIntMapOf
import com.yandex.mapkit.geometry.Point
import ru.cyrodor.gasstations.new_design.data.yandex.maps.models.BalloonPayload
import ru.cyrodor.gasstations.new_design.data.yandex.maps.models.Placemark
import ru.cyrodor.gasstations.new_design.data.yandex.maps.models.ZoomLevel
import ru.cyrodor.gasstations.new_design.domain.charging.models.GasStationConnector
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.model.GasStationFuel
import ru.cyrodor.gasstations.new_design.domain.services.model.Service
import ru.cyrodor.gasstations.presentation.R

data class GasStationPlacemark(
    override val id: String,
    override val point: Point,
    override val isSelected: Boolean,
    override val isActive: Boolean,
    override val isBalloonVisible: Boolean,
    override val distance: String?,
    override val viewPayload: Any?,
    override val tag: Any?,

    val number: Int,
    val fuelList: List<GasStationFuel>?,
    val services: List<Service>?,
    val connectors: List<GasStationConnector>?
) : Placemark {

    /**
     * These icon tables are shared by all instances. Each zoom level maps to a drawable resource
     * id, and each selected state has one fixed icon.
     */
    private companion object {
        val zoomableDefaultIcons: MutableObjectIntMap<ZoomLevel> =
            mutableObjectIntMapOf<ZoomLevel>().apply {
                put(ZoomLevel.MIN, R.drawable.ic_gas_station_default_small)
                put(ZoomLevel.MEDIUM, R.drawable.ic_gas_station_default_medium)
                put(ZoomLevel.MAX, R.drawable.ic_gas_station_default_large)
            }

        val defaultSelectedIcon = R.drawable.ic_gas_station_default_selected

        val zoomableInactiveIcons: MutableObjectIntMap<ZoomLevel> =
            mutableObjectIntMapOf<ZoomLevel>().apply {
                put(ZoomLevel.MIN, R.drawable.ic_gas_station_inactive_small)
                put(ZoomLevel.MEDIUM, R.drawable.ic_gas_station_inactive_medium)
                put(ZoomLevel.MAX, R.drawable.ic_gas_station_inactive_large)
            }

        val inactiveSelectedIcon = R.drawable.ic_gas_station_inactive_selected
    }

    /**
     * Selection overrides zoom, so a selected marker gets a single icon, active or inactive, at
     * every zoom. For example, an active, unselected marker at ZoomLevel.MEDIUM gives
     * ic_gas_station_default_medium, and an inactive, selected one gives
     * ic_gas_station_inactive_selected whatever the zoom. An ObjectIntMap get throws for a key
     * that was never put, so the unselected branches only handle the MIN, MEDIUM and MAX zoom
     * levels.
     */
    override fun getIcon(zoom: ZoomLevel): Int = when {
        isActive && isSelected -> defaultSelectedIcon
        !isActive && isSelected -> inactiveSelectedIcon
        !isActive -> zoomableInactiveIcons[zoom]
        else -> zoomableDefaultIcons[zoom]
    }

    /**
     * This is built fresh on every access, so it reflects the distance held by this particular
     * copy.
     */
    override val balloonPayload: BalloonPayload
        get() = BalloonPayload(
            number = number,
            distance = distance
        )

    override fun updateState(
        isSelected: Boolean,
        isActive: Boolean,
        isBalloonVisible: Boolean,
        distance: String?,
        viewPayload: Any?
    ): Placemark = copy(
        isSelected = isSelected,
        isActive = isActive,
        isBalloonVisible = isBalloonVisible,
        distance = distance,
        viewPayload = viewPayload
    )

    override val icon: View
        get() = TODO("Not yet implemented")

}
