/*
 * Builds the navigation actions out of the fuel list: one goes to volume input, the other goes to
 * cancellation through the refueling graph's shared action.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.fuel

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.NewDesignRefuelingNavGraphDirections
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

class RefuelingFuelListFragmentDirections private constructor() {
  companion object {
    fun toRefuelingVolumeInputFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_refuelingVolumeInputFragment)

    /**
     * Null texts are the default and are passed straight through to the graph-level action.
     */
    fun toCancellationFragment(cancellationTexts: CancellationTexts? = null): NavDirections =
        NewDesignRefuelingNavGraphDirections.toCancellationFragment(cancellationTexts)
  }
}
