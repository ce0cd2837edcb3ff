/*
 * Builds the argument-free NavDirections for leaving step 3, either back to step 1 or back to step
 * 2. Each factory wraps a single action id, with no bundle arguments.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.R

class FuelPaymentStep3FragmentDirections private constructor() {
    companion object {
        fun actionFuelPaymentStep3FragmentToFuelPaymentStep1Fragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fuelPaymentStep3Fragment_to_fuelPaymentStep1Fragment)

        fun actionFuelPaymentStep3FragmentToFuelPaymentStep2Fragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fuelPaymentStep3Fragment_to_fuelPaymentStep2Fragment)
    }
}
