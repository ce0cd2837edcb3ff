/*
 * Models refuel accuracy as either disabled or fixed at a given distance.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.model

sealed class RefuelAccuracy {

    data object Disabled : RefuelAccuracy()
    data class Fixed(val distance: Double) : RefuelAccuracy()

}
