/*
 * Owner kinds of a map object, each tied to a fixed string value.
 */
package ru.cyrodor.gasstations.models.mapItem

enum class MapItemOwner(val rawValue: String) {
    CYRODOR("cyrodor"),
    PARTNER("partner")
}
