/*
 * Wraps one dispenser as a suspend callable that asks the view model to load fuel for it.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.main

import ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models.FuelDispenserUi

internal class LoadFuelAction(
    private val model: RefuelingViewModel,
    private val dispenser: FuelDispenserUi
) {
    suspend operator fun invoke() {
        model.loadFuel(dispenser)
    }
}
