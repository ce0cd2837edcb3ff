/*
 * Converts between the app's location, focus-rect and camera models and their Yandex MapKit
 * counterparts. The camera conversions reuse the point conversions for the target.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.yandex

import com.yandex.mapkit.ScreenPoint
import com.yandex.mapkit.ScreenRect
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraPosition

import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.MapCameraPosition
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.MapFocusRect
import ru.cyrodor.gasstations.new_design.domain.location.models.Location

fun Location.asPoint(): Point {
    return Point(latitude, longitude)
}

/**
 * A Point carries no accuracy, so the result's accuracy is always null, and a Location round trip
 * through Point drops it.
 */
fun Point.asLocation(): Location {
    return Location(latitude, longitude, null)
}

/**
 * Left/top becomes the top-left corner and right/bottom the bottom-right corner, in screen
 * coordinates.
 */
fun MapFocusRect.asScreenRect(): ScreenRect {
    return ScreenRect(
        ScreenPoint(left, top),
        ScreenPoint(right, bottom)
    )
}

fun CameraPosition.toMapCameraPosition(): MapCameraPosition {
    return MapCameraPosition(
        location = target.asLocation(),
        zoom = zoom,
        azimuth = azimuth,
        tilt = tilt
    )
}

fun MapCameraPosition.toCameraPosition(): CameraPosition {
    return CameraPosition(location.asPoint(), zoom, azimuth, tilt)
}
