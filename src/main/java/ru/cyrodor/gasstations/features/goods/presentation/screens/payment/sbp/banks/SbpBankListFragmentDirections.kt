/*
 * Builds the navigation actions that leave the SBP bank list for the success, failure,
 * pending-payment and order-status destinations. Only the failure action carries data; the others
 * are argument-free action IDs.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.payment.sbp.banks

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.R

class SbpBankListFragmentDirections private constructor() {
  private data class ToPaymentFailed(
    val message: String?
  ) : NavDirections {
    override val actionId: Int = R.id.to_PaymentFailed

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key "message" must match the argument name that the failure destination reads, and a
        // null message is stored as null.
        result.putString("message", this.message)
        return result
      }
  }

  companion object {
    public fun toPaymentSuccess(): NavDirections =
        ActionOnlyNavDirections(R.id.to_PaymentSuccess)

    public fun toGoodsPendingSbpPayment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_goodsPendingSbpPayment)

    public fun toPaymentFailed(message: String?): NavDirections = ToPaymentFailed(message)

    public fun toPendingOrderStatus(): NavDirections =
        ActionOnlyNavDirections(R.id.to_pendingOrderStatus)
  }
}
