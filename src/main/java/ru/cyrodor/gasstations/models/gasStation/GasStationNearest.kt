/*
 * Light station summary with an optional photo; point wraps the latitude and longitude in a MapKit
 * Point.
 */
package ru.cyrodor.gasstations.models.gasStation

import com.yandex.mapkit.geometry.Point

data class GasStationNearest(
    val id: String,
    val lat: Double,
    val lon: Double,
    val region: String?,
    val number: Int,
    val address: String,
    val photo: String?
) {

    val point: Point
        get() = Point(lat, lon)

}
