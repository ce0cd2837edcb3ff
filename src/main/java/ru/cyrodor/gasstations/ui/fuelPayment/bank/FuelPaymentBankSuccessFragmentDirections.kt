/*
 * Builds the navigation action from the bank success screen to the fuel filling screen. It packs
 * the order id and two flags into the arguments Bundle that the navigation component passes to the
 * destination.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.bank

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.R

class FuelPaymentBankSuccessFragmentDirections private constructor() {
  private data class ActionBankSuccessFragmentToFuelFillingFragment(
    public val orderId: String,
    public val isPaySbp: Boolean = false,
    public val needToConfirmExit: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_bankSuccessFragment_to_fuelFillingFragment

    /**
     * A new Bundle is built on every read, so changes made by a caller to one copy do not affect
     * later reads.
     */
    override val arguments: Bundle
            get() {
      val result = Bundle()
      result.putString("orderId", this.orderId)
      result.putBoolean("isPaySbp", this.isPaySbp)
      result.putBoolean("needToConfirmExit", this.needToConfirmExit)
      return result
    }
  }

  companion object {
    /**
     * Both flags default to false when the caller leaves them out, so only orderId is required.
     */
    fun actionBankSuccessFragmentToFuelFillingFragment(
      orderId: String,
      isPaySbp: Boolean = false,
      needToConfirmExit: Boolean = false
    ): NavDirections = ActionBankSuccessFragmentToFuelFillingFragment(orderId, isPaySbp,
        needToConfirmExit)
  }
}
