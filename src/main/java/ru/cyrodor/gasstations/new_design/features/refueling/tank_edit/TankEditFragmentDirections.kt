/*
 * Exposes the move from tank editing to the cancellation screen by delegating to the refueling
 * graph's directions, passing optional cancellation texts through unchanged.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.tank_edit

import androidx.navigation.NavDirections

import ru.cyrodor.gasstations.NewDesignRefuelingNavGraphDirections
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

class TankEditFragmentDirections private constructor() {

    companion object {

        fun toCancellationFragment(cancellationTexts: CancellationTexts? = null): NavDirections =
            NewDesignRefuelingNavGraphDirections.toCancellationFragment(cancellationTexts)

    }
}
