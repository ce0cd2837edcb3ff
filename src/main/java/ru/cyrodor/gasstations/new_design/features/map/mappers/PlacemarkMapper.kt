/*
 * Converts domain geo objects into map placemarks: a gas station or a spring each becomes its own
 * placemark type with the source object kept as its tag, and any other subtype is rejected with an
 * IllegalArgumentException. Every new placemark starts unselected, active, with its balloon hidden
 * and no distance or view payload, and the placemark's own updateState can later replace these
 * flags.
 */
package ru.cyrodor.gasstations.new_design.features.map.mappers

import com.yandex.mapkit.geometry.Point
import ru.cyrodor.gasstations.new_design.data.yandex.maps.models.Placemark
import ru.cyrodor.gasstations.new_design.domain.geo_objects.common.models.GeoObject
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.model.GasStation
import ru.cyrodor.gasstations.new_design.domain.geo_objects.springs.models.Spring
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.map.models.GasStationPlacemark
import ru.cyrodor.gasstations.new_design.features.map.models.SpringPlacemark

class PlacemarkMapper : Mapper<GeoObject, Placemark> {

    /**
     * Point is built latitude first, then longitude. The gas station branch also carries the
     * number, fuel list, services and connectors, which the spring placemark has no fields for.
     */
    override fun map(input: GeoObject): Placemark = when (input) {
        is GasStation -> GasStationPlacemark(
            id = input.id,
            point = Point(input.latitude, input.longitude),
            isSelected = false,
            isActive = true,
            isBalloonVisible = false,
            distance = null,
            viewPayload = null,
            tag = input,
            number = input.number,
            fuelList = input.fuelList,
            services = input.services,
            connectors = input.connectors
        )

        is Spring -> SpringPlacemark(
            id = input.id,
            point = Point(input.latitude, input.longitude),
            isSelected = false,
            isActive = true,
            isBalloonVisible = false,
            distance = null,
            viewPayload = null,
            tag = input,
        )

        else -> throw IllegalArgumentException(
            "Unsupported type of GeoObject: ${input.javaClass.simpleName}"
        )
    }

}
