/*
 * Dispenser availability states; DispenserItemView shows a subtitle for every state except ON.
 */
package ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models

import java.io.Serializable

enum class FuelDispenserStatusUi : Serializable {
    ON,
    OFF,
    BUSY,
    UNKNOWN
}
