/*
 * Holds the navigation actions from step 1, to step 2 or to step 3. Each wraps one action id in
 * NavDirections with no arguments, and the private constructor leaves the companion functions as
 * the only entry point.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.R

public class FuelPaymentStep1FragmentDirections private constructor() {
  public companion object {
    public fun actionFuelPaymentStep1FragmentToFuelPaymentStep2Fragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fuelPaymentStep1Fragment_to_fuelPaymentStep2Fragment)

    public fun actionFuelPaymentStep1FragmentToFuelPaymentStep3Fragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fuelPaymentStep1Fragment_to_fuelPaymentStep3Fragment)
  }
}
