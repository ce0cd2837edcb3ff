/*
 * A spring as a GeoObject: id and coordinates, plus address, title, a Long date, and nullable
 * photo and impurity lists.
 */
package ru.cyrodor.gasstations.new_design.domain.geo_objects.springs.models

import ru.cyrodor.gasstations.new_design.domain.geo_objects.common.models.GeoObject

data class Spring(
    override val id: String,
    override val latitude: Double,
    override val longitude: Double,
    val address: String,
    val title: String,
    val date: Long,
    val photos: List<String>?,
    val impurities: List<Impurity>?
): GeoObject
