/*
 * Photos element holding the station's photos, an empty list by default; its type is PHOTOS.
 */
package ru.cyrodor.gasstations.ui.gasStation.models

import ru.cyrodor.gasstations.models.gasStation.GasStationPhoto

data class GasStationPhotos(
    val photos: List<GasStationPhoto> = emptyList()
) : GasStationElementModel {
    override val type: GasStationElementType
        get() = GasStationElementType.PHOTOS
}
