/*
 * Holds one spring's map marker state and uses the same copy-on-update pattern as the gas station
 * marker, but it has no balloon data. Its icon depends only on selection and zoom, and isActive is
 * stored and copied but never changes the icon.
 */
package ru.cyrodor.gasstations.new_design.features.map.models

import android.view.View
import androidx.collection.MutableObjectIntMap
import androidx.collection.mutableObjectIntMapOf
import com.yandex.mapkit.geometry.Point
import ru.cyrodor.gasstations.new_design.data.yandex.maps.models.BalloonPayload
import ru.cyrodor.gasstations.new_design.data.yandex.maps.models.Placemark
import ru.cyrodor.gasstations.new_design.data.yandex.maps.models.ZoomLevel
import ru.cyrodor.gasstations.presentation.R

internal data class SpringPlacemark(
    override val id: String,
    override val point: Point,
    override val isSelected: Boolean,
    override val isActive: Boolean,
    override val isBalloonVisible: Boolean,
    override val distance: String?,
    override val viewPayload: Any?,
    override val tag: Any?
) : Placemark {

    /**
     * Holds the drawable id for each zoom level plus one selected icon, shared across all
     * instances.
     */
    private companion object {
        val zoomableDefaultIcons: MutableObjectIntMap<ZoomLevel> =
            mutableObjectIntMapOf<ZoomLevel>().apply {
                put(ZoomLevel.MIN, R.drawable.ic_spring_default_small)
                put(ZoomLevel.MEDIUM, R.drawable.ic_spring_default_medium)
                put(ZoomLevel.MAX, R.drawable.ic_spring_default_large)
            }

        val defaultSelectedIcon = R.drawable.ic_spring_default_selected
    }

    /**
     * For example, an unselected spring at ZoomLevel.MAX gives ic_spring_default_large, and a
     * selected one gives ic_spring_default_selected at every zoom.
     */
    override fun getIcon(zoom: ZoomLevel): Int = if (isSelected) defaultSelectedIcon
    else zoomableDefaultIcons[zoom]

    /**
     * This is always null, so a spring gives a balloon nothing to show.
     */
    override val balloonPayload: BalloonPayload?
        get() = null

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
