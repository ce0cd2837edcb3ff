/*
 * Handles a map item selection given by id and type. It forwards both to the map activity, then
 * sends the fuel type price picker back to its start transition state.
 */
package ru.cyrodor.gasstations.ui.map

import ru.cyrodor.gasstations.models.mapItem.MapItemType

internal class MapItemSelectionHandler(
    private val activity: MapActivity
) : Function2<String, MapItemType, Unit> {
    override fun invoke(mapItemId: String, mapItemType: MapItemType) {
        activity.onMapItemSelected(
            mapItemId = mapItemId,
            mapItemType = mapItemType
        )
        activity.fuelTypePricePickerView.transitionToStart()
    }
}
