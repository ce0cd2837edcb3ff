/*
 * Models refuel accuracy as either a fixed distance or disabled, so callers must handle both
 * cases.
 */
package ru.cyrodor.gasstations.new_design.features.charging.model

sealed class RefuelAccuracy {
    data class Fixed(val distance: Double) : RefuelAccuracy()

    data object Disabled : RefuelAccuracy()
}
