/*
 * Gives the instructions screen a route to the cancellation screen by delegating to the refueling
 * graph's action. The private constructor leaves the companion as the only entry point.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.instructions

import androidx.navigation.NavDirections

import ru.cyrodor.gasstations.NewDesignRefuelingNavGraphDirections
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

class RefuelingInstructionsFragmentDirections private constructor() {
  companion object {
    fun toCancellationFragment(
        cancellationTexts: CancellationTexts? = null
    ): NavDirections =
        NewDesignRefuelingNavGraphDirections.toCancellationFragment(cancellationTexts)
  }
}
