/*
 * Wraps a list of placemarks; out T lets collections be read covariantly.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.placemark

interface PlacemarkCollection<out T: Placemark> {
    /** набор ДМ */
    val placemarks: List<T>
}
