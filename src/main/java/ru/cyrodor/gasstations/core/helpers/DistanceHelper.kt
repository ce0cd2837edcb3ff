/*
 * Computes the great-circle distance between two degree coordinates with the haversine formula on
 * a sphere; the kilometre variant divides the metre result.
 */
package ru.cyrodor.gasstations.core.helpers

import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object DistanceHelper {

    // returns result in meters
    fun calculateDistanceInMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        // в радианах
        val lat1Rad = lat1 * PI / 180
        val lat2Rad = lat2 * PI / 180

        // формула гаверсинусов
        val sinLat = sin((lat1Rad - lat2Rad) / 2)
        // Longitudes are converted to radians inline; one degree of longitude along the equator
        // gives about 111,226 m.
        val sinLon = sin((lon1 * PI / 180 - lon2 * PI / 180) / 2)

        // 12745590 - диаметр Земли в метрах
        return 12745590 * asin(sqrt(sinLat * sinLat + sinLon * sinLon * cos(lat1Rad) * cos(lat2Rad)))
    }

    // returns result in kilometers
    fun calculateDistanceInKilometers(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        return calculateDistanceInMeters(lat1, lon1, lat2, lon2) / 1000
    }
}
