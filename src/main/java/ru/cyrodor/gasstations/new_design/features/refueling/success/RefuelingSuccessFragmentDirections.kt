/*
 * Navigation actions from the success screen. One goes to order details with no arguments, and the
 * other reuses the refueling graph's cancellation action.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.success

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ru.cyrodor.gasstations.NewDesignRefuelingNavGraphDirections
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

/**
 * The constructor is private, so callers use only the companion functions.
 */
class RefuelingSuccessFragmentDirections private constructor() {
  companion object {
    public fun toRefuelingSuccessfulOrderDetailsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_refuelingSuccessfulOrderDetailsFragment)

    /**
     * cancellationTexts defaults to null, so callers may navigate without texts; the graph-level
     * action builds the arguments.
     */
    public fun toCancellationFragment(cancellationTexts: CancellationTexts? = null):
        NavDirections = NewDesignRefuelingNavGraphDirections.toCancellationFragment(cancellationTexts)
  }
}
