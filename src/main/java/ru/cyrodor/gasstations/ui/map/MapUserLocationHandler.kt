/*
 * On every user location update, publishes the location to Core.lastUserLocation and refreshes the
 * nearest gas station. It recenters the map only on the first update after start.
 */
package ru.cyrodor.gasstations.ui.map

import com.yandex.mapkit.location.Location

import ru.cyrodor.gasstations.core.Core

internal class MapUserLocationHandler(
    private val activity: MapActivity
) : Function1<Location, Unit> {
    override fun invoke(location: Location) {
        Core.lastUserLocation.postValue(location)

        if (activity.gotoUserLocationOnStart) {
            // The flag is cleared before moving, so later updates never pull the camera back.
            // lastGestureZoom is kept equal to the zoom of the animation.
            activity.gotoUserLocationOnStart = false

            activity.lastGestureZoom = 16.0f
            activity.gotoLocationPoint(
                point = location.position,
                zoom = 16.0f,
                duration = 1.0f
            )
        }
        activity.updateNearestGasStation(location.position)
    }
}
