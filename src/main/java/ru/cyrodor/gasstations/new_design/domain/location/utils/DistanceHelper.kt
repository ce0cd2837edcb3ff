/*
 * Computes the haversine great-circle distance between two points given in degrees, in the unit of
 * EARTH_RADIUS.
 */
package ru.cyrodor.gasstations.new_design.domain.location.utils

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object DistanceHelper {
    private const val EARTH_RADIUS = 6372795

    /**
     * Расчет растояния между двумя точками
     */
    fun getDistanceBetween(
        fromLat: Double,
        fromLon: Double,
        toLat: Double,
        toLon: Double
    ): Double {
        // Degrees to radians; for example, 90.0 becomes PI/2.
        val latFl = fromLat * Math.PI / 180.0
        val latSl = toLat * Math.PI / 180.0
        val longFlRad = fromLon * Math.PI / 180.0
        val longSlRad = toLon * Math.PI / 180.0

        // Identical points make both sine terms zero, so the result is 0.0.
        return 2.0 * EARTH_RADIUS * asin(
            sqrt(
                sin((latFl - latSl) / 2.0).pow(2.0) + sin((longFlRad - longSlRad) / 2.0).pow(2.0)
                        * cos(latFl) * cos(latSl)
            )
        )
    }
}
