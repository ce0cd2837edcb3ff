/*
 * Callbacks a map item screen uses to report data and location updates, closing, routes and
 * starts, and to move on to photos, fuel payment or request creation.
 */
package ru.cyrodor.gasstations.ui.mapItem.listeners

import ru.cyrodor.gasstations.models.mapItem.MapItemDetailed

interface MapItemListener {
    fun onDataUpdated(mapItemDetailed: MapItemDetailed)
    fun onLocationUpdated(mapItemDetailed: MapItemDetailed)
    fun onMapItemClose()
    fun onMapItemRoute(mapItemDetailed: MapItemDetailed)
    fun onMapItemStart(lat: Double, lon: Double)
    fun gotoPhotos(photos: List<String>)
    fun gotoFuelPayment(mapItemDetailed: MapItemDetailed, fuelTypeId: String?)
    fun gotoRequestCreate(mapItemDetailed: MapItemDetailed)
}
