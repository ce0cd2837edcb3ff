/*
 * Computes the great-circle distance between two points given in degrees on a sphere of fixed
 * radius, with the kilometre variant dividing the metre result by 1000.
 */
package ru.cyrodor.gasstations.core

object DistanceHelper {

    private val earthRadiusInMeters: Double = 6_372_795.0

    // Haversine formula
    fun calculateDistanceInMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val latitudeInRadian1 = lat1 * Math.PI/180
        val latitudeInRadian2 = lat2 * Math.PI/180
        val lat = Math.sin((latitudeInRadian1-latitudeInRadian2)/2)
        val lng = Math.sin((lon1 * Math.PI/180 - lon2 * Math.PI/180)/2)
        // Identical points give 0.
        return 2 * earthRadiusInMeters * Math.asin( Math.sqrt( lat*lat + lng*lng*Math.cos(latitudeInRadian1) * Math.cos(latitudeInRadian2)))
    }

    fun calculateDistanceInKilometers(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        return calculateDistanceInMeters(lat1, lon1, lat2, lon2) / 1000
    }
}
