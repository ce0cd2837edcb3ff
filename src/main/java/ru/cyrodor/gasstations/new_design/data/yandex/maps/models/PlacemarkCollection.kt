/*
 * Groups placemarks; covariance lets a collection of a subtype pass as
 * PlacemarkCollection<Placemark>.
 */
package ru.cyrodor.gasstations.new_design.data.yandex.maps.models

interface PlacemarkCollection<out T : Placemark> {
    val placemarks: List<T>
}
