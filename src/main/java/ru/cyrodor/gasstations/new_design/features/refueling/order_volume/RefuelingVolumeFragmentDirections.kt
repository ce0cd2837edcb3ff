/*
 * Builds the navigation targets reachable from the refueling volume screen, for use with a
 * NavController. The private constructor leaves the companion functions as the only entry point.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.order_volume

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ru.cyrodor.gasstations.NewDesignRefuelingNavGraphDirections
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

class RefuelingVolumeFragmentDirections private constructor() {
  companion object {
    fun toRefuelingOrderSummaryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_refuelingOrderSummaryFragment)

    fun toTankEdit(): NavDirections = ActionOnlyNavDirections(R.id.to_tankEdit)

    /**
     * Forwards to the graph-wide action and passes the optional texts on unchanged; they are null
     * by default.
     */
    fun toCancellationFragment(cancellationTexts: CancellationTexts? = null):
        NavDirections = NewDesignRefuelingNavGraphDirections.toCancellationFragment(cancellationTexts)
  }
}
