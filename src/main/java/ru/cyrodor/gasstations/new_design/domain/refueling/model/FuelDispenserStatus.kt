/*
 * Dispenser states, each paired with its lowercase rawValue string.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.model

enum class FuelDispenserStatus(val rawValue: String) {
    ON("on"), OFF("off"), BUSY("busy"), UNKNOWN("unknown")
}
