/*
 * Builds the marker data shown on the map from either a full gas station or a full spring record.
 * Both constructors read the coordinates and address from the wrapped entity and take the first
 * photo, or null when there are none. They format the display name through a string resource, so
 * the application context from GSApplication must be available when either one runs.
 */
package ru.cyrodor.gasstations.models

import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.gasStation.GasStationFull
import ru.cyrodor.gasstations.models.spring.SpringFull

/**
 * Класс для представления маркера на карте
 */
data class MapItemDetailed(
        val id: String,                     // id сущности
        val lat: Double,                    // широта
        val lon: Double,                    // долгота
        val itemType: MapItemType,          // тип точки
        // специфические поля
        val name: String,                   // название точки
        val address: String,                // адрес точки
        val photo: String?,                 // фото

        val owner: MapItemOwner?            // владелец
) {
    /**
     * The station number is passed to the title as text. The owner string goes through
     * MapItemOwner.from, so an unknown value becomes CYRODOR.
     */
    constructor(gasStationFull: GasStationFull) : this(
            id = gasStationFull.gasStation.id,
            lat = gasStationFull.gasStation.lat,
            lon = gasStationFull.gasStation.lon,
            itemType = MapItemType.GAS_STATION,
            name = GSApplication.applicationContext().resources.getString(R.string.gas_station_title,
                    gasStationFull.gasStation.number.toString()),
            address = gasStationFull.gasStation.address,
            photo = gasStationFull.photos.firstOrNull()?.photo,
            owner = MapItemOwner.from(gasStationFull.gasStation.owner)
    )

    /**
     * Springs never carry an owner, and their name is formatted from the spring title.
     */
    constructor(springFull: SpringFull) : this(
            id = springFull.spring.id,
            lat = springFull.spring.lat,
            lon = springFull.spring.lon,
            itemType = MapItemType.SPRING,

            name = GSApplication.applicationContext().resources.getString(R.string.spring_title,
                    springFull.spring.title),
            address = springFull.spring.address,
            photo = springFull.photos.firstOrNull()?.photo,
            owner = null
    )
}
