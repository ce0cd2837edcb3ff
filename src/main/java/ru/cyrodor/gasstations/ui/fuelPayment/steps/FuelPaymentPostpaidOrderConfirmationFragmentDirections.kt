/*
 * Builds the navigation actions that leave the postpaid confirmation screen. The final-step action
 * carries no arguments. The steps-container action carries a possibly null FuelPaymentStepState,
 * written to a Bundle under the key "stepState" each time its arguments are read.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.fuelPayment.steps.models.FuelPaymentStepState

public class FuelPaymentPostpaidOrderConfirmationFragmentDirections private
    constructor() {
  private data class ToFuelPaymentStepsContainer(
    public val stepState: FuelPaymentStepState?,
  ) : NavDirections {
    public override val actionId: Int = R.id.toFuelPaymentStepsContainer

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The check runs on the declared class, not the value, so a null stepState is still stored
        // under "stepState" as a null Parcelable or Serializable.
        if (Parcelable::class.java.isAssignableFrom(FuelPaymentStepState::class.java)) {
          result.putParcelable("stepState", this.stepState as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(FuelPaymentStepState::class.java)) {
          result.putSerializable("stepState", this.stepState as Serializable?)
        } else {
          // Thrown when arguments are read, for example during navigate, and not when the
          // directions object is created.
          throw UnsupportedOperationException(FuelPaymentStepState::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun toFuelPaymentFinalStep(): NavDirections =
        ActionOnlyNavDirections(R.id.to_fuelPaymentFinalStep)

    public fun toFuelPaymentStepsContainer(stepState: FuelPaymentStepState?): NavDirections =
        ToFuelPaymentStepsContainer(stepState)
  }
}
