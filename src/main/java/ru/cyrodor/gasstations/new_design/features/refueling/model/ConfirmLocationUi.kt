/*
 * Holds a gas station name, an address and a LocationState for location confirmation.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.model

data class ConfirmLocationUi(
    val gasName: String,
    val address: String,
    val state: LocationState
)
