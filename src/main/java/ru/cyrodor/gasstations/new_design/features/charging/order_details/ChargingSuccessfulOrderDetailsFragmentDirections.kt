/*
 * Gives this screen its route to the cancellation fragment by delegating to the charging
 * navigation graph's shared action, passing optional texts through unchanged.
 */
package ru.cyrodor.gasstations.new_design.features.charging.order_details

import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.NewDesignChargingNavGraphDirections
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

class ChargingSuccessfulOrderDetailsFragmentDirections private constructor() {
  companion object {
    fun toCancellationFragment(cancellationTexts: CancellationTexts? = null):
        NavDirections = NewDesignChargingNavGraphDirections.toCancellationFragment(cancellationTexts)
  }
}
