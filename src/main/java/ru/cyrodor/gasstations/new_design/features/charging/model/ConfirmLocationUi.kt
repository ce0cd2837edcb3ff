/*
 * Holds a station name, address and location state for display.
 */
package ru.cyrodor.gasstations.new_design.features.charging.model

data class ConfirmLocationUi(
    val gasName: String,
    val address: String,
    val state: LocationState,
)
