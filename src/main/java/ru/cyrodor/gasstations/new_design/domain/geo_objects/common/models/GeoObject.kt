/*
 * Common shape of a map object: an id plus coordinates.
 */
package ru.cyrodor.gasstations.new_design.domain.geo_objects.common.models

interface GeoObject {

    val id: String

    val latitude: Double

    val longitude: Double

    /**
     * Returns the runtime implementing class, so subtypes can be told apart.
     */
    fun getType(): Class<out GeoObject> {
        return javaClass
    }
}
