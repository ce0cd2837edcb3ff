/*
 * Card data for one map object, built by either secondary constructor from a full gas station
 * record or a full spring record. Both constructors build the display name by formatting a string
 * resource through the application context, so that context must be ready before either is called.
 * The spring constructor sets only the shared fields, so spring cards keep the defaults: no
 * number, currency or features, and isAutomatic false.
 */
package ru.cyrodor.gasstations.models.mapItem

import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.models.gasStation.GasStationFull
import ru.cyrodor.gasstations.models.gasStation.feature.FeatureType
import ru.cyrodor.gasstations.models.spring.SpringFull

data class MapItemDetailed(
    val id: String,
    val lat: Double,
    val lon: Double,
    val itemType: MapItemType,
    val name: String,
    val address: String,
    val photo: String?,
    val payOnline: Boolean,
    val number: Int? = null,
    val currency: Currency? = null,
    val isAutomatic: Boolean = false,
    val features: List<FeatureType>? = null
) {
    /**
     * The photo is the first photo's value, or null when there are no photos; payOnline is true
     * only when a config exists and says refueling is available, so a null config gives false.
     */
    constructor(gasStationFull: GasStationFull) : this(
        id = gasStationFull.gasStation.id,
        lat = gasStationFull.gasStation.lat,
        lon = gasStationFull.gasStation.lon,
        itemType = MapItemType.GAS_STATION,
        name = GSApplication.applicationContext().resources.getString(
            R.string.gas_station_title,
            gasStationFull.gasStation.number.toString()
        ),
        address = gasStationFull.gasStation.address,
        photo = gasStationFull.photos.firstOrNull()?.photo,
        payOnline = gasStationFull.config?.refuelingAvailable == true,
        number = gasStationFull.gasStation.number,
        currency = gasStationFull.currency,
        isAutomatic = gasStationFull.gasStation.isAutomatic,
        features = gasStationFull.featureTypes
    )

    /**
     * Springs are always built with payOnline false.
     */
    constructor(springFull: SpringFull) : this(
        id = springFull.spring.id,
        lat = springFull.spring.lat,
        lon = springFull.spring.lon,
        itemType = MapItemType.SPRING,
        name = GSApplication.applicationContext().resources.getString(
            R.string.spring_title,
            springFull.spring.title
        ),
        address = springFull.spring.address,
        photo = springFull.photos.firstOrNull()?.photo,
        payOnline = false
    )
}
