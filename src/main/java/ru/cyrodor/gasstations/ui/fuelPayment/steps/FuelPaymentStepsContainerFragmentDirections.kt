/*
 * Exposes the two navigation actions leaving the fuel payment steps container, each built as an
 * ActionOnlyNavDirections that carries only its action id and no arguments.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.R

class FuelPaymentStepsContainerFragmentDirections private constructor() {
  companion object {
    fun actionFuelPaymentStepsContainerFragmentToFuelPaymentFinalStepFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fuelPaymentStepsContainerFragment_to_fuelPaymentFinalStepFragment)

    fun toPostpaidOrderConfirmation(): NavDirections = ActionOnlyNavDirections(R.id.to_PostpaidOrderConfirmation)
  }
}
