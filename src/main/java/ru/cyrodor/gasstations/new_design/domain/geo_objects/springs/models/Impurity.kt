/*
 * Impurity reading with a title, concentration, pdk value and an optional, possibly null status.
 */
package ru.cyrodor.gasstations.new_design.domain.geo_objects.springs.models

data class Impurity(
    val title: String,
    val concentration: Double,
    val pdk: Double,
    val status: Status?
) {
    enum class Status {
        NORMAL,
        WARNING,
        CRITICAL,
    }
}
