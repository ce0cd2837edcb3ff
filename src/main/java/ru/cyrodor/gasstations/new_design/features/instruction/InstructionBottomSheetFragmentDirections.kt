/*
 * Exposes one navigation action from the instruction sheet to the cancellation screen. It forwards
 * the optional cancellation texts, null by default, to the refueling graph's shared action; the
 * private constructor prevents instances.
 */
package ru.cyrodor.gasstations.new_design.features.instruction

import androidx.navigation.NavDirections

import ru.cyrodor.gasstations.NewDesignRefuelingNavGraphDirections
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

class InstructionBottomSheetFragmentDirections private constructor() {
    companion object {
        fun toCancellationFragment(
            cancellationTexts: CancellationTexts? = null,
        ): NavDirections = NewDesignRefuelingNavGraphDirections.toCancellationFragment(cancellationTexts)
    }
}
