/*
 * Gives the refueling error screen its navigation action to the cancellation fragment by
 * delegating to the refueling nav graph's shared action.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.error

import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.NewDesignRefuelingNavGraphDirections
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

class RefuelingFailedFragmentDirections private constructor() {
    companion object {
        /**
         * When omitted, cancellationTexts is null, and it is passed through unchanged.
         */
        fun toCancellationFragment(
            cancellationTexts: CancellationTexts? = null,
        ): NavDirections = NewDesignRefuelingNavGraphDirections
            .toCancellationFragment(cancellationTexts)
    }
}
