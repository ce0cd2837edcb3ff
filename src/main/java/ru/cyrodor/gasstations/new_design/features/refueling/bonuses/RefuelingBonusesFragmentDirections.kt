/*
 * Gives the bonuses screen one route, to the cancellation screen, by delegating to the action in
 * the refueling nav graph.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.bonuses

import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.NewDesignRefuelingNavGraphDirections
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

class RefuelingBonusesFragmentDirections private constructor() {
    companion object {
        fun toCancellationFragment(
            cancellationTexts: CancellationTexts? = null,
        ): NavDirections {
            return NewDesignRefuelingNavGraphDirections.toCancellationFragment(
                cancellationTexts = cancellationTexts
            )
        }
    }
}
