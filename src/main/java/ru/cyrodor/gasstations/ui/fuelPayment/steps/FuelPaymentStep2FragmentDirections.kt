/*
 * Builds the argument-free NavDirections for leaving step 2, either forward to step 3 or back to
 * step 1. The private constructor leaves the companion factories as the only way in.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.R

class FuelPaymentStep2FragmentDirections private constructor() {
    companion object {
        fun actionFuelPaymentStep2FragmentToFuelPaymentStep3Fragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fuelPaymentStep2Fragment_to_fuelPaymentStep3Fragment)

        fun actionFuelPaymentStep2FragmentToFuelPaymentStep1Fragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fuelPaymentStep2Fragment_to_fuelPaymentStep1Fragment)
    }
}
