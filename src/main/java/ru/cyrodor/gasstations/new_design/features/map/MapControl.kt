/*
 * Commands a map screen accepts: apply or clear filters, open an object's details, show a
 * placemark, the nearest gas station or the user location, and update its visible bottom.
 */
package ru.cyrodor.gasstations.new_design.features.map

import ru.cyrodor.gasstations.new_design.data.yandex.maps.models.Placemark
import ru.cyrodor.gasstations.new_design.domain.geo_objects.common.models.GeoObject
import ru.cyrodor.gasstations.new_design.features.filter.models.FilterOption3

interface MapControl {

    fun applySelectedFilterOptions(options: Set<FilterOption3>)
    fun resetAppliedFilter()

    fun openGeoObjectDetails(geoObject: GeoObject)

    fun showPlacemark(id: String, type: Class<out Placemark>)

    fun showNearestGasStation()
    fun showUserLocation()

    fun updateVisibleMapBottom(bottom: Int)

}
