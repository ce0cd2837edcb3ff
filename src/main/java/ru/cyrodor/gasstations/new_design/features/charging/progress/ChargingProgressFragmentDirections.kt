/*
 * Offers navigation to the cancellation screen by delegating to the graph-level action, and the
 * private constructor leaves only the companion function to call.
 */
package ru.cyrodor.gasstations.new_design.features.charging.progress

import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.NewDesignRefuelingNavGraphDirections
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

class ChargingProgressFragmentDirections private constructor() {
    companion object {

        fun toCancellationFragment(cancellationTexts: CancellationTexts? = null): NavDirections {
            return NewDesignRefuelingNavGraphDirections.toCancellationFragment(cancellationTexts)
        }
    }
}
