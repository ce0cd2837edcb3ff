/*
 * Builds the navigation actions that leave the pending SBP payment screen. Three of them go to a
 * fixed destination and pass no arguments. The action to the payment-failed screen also carries an
 * optional message.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.payment.sbp.pending

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.R

public class GoodsPendingSbpPaymentFragmentDirections private constructor() {
  /**
   * Action to the payment-failed screen. It stores the message and puts it into the argument
   * bundle each time `arguments` is read.
   */
  private data class ToPaymentFailed(
    val message: String?
  ) : NavDirections {
    override val actionId: Int = R.id.to_PaymentFailed

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null message is still written under the "message" key.
        result.putString("message", this.message)
        return result
      }
  }

  companion object {
    public fun toOrderSummary(): NavDirections =
        ActionOnlyNavDirections(R.id.to_orderSummary)

    public fun toPendingOrderStatusFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_pendingOrderStatusFragment)

    public fun toGoodsPaymentSuccess(): NavDirections =
        ActionOnlyNavDirections(R.id.to_goodsPaymentSuccess)

    public fun toPaymentFailed(message: String?): NavDirections = ToPaymentFailed(message)
  }
}
