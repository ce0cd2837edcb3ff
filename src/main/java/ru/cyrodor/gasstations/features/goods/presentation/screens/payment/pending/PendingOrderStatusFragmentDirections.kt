/*
 * Builds the navigation actions for leaving the pending-order screen: a plain action to the
 * success screen, or an action to the failure screen that carries an optional message. Callers use
 * only the companion factories, because the constructor is private.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.payment.pending

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.R

class PendingOrderStatusFragmentDirections private constructor() {
  private data class ToSbpPaymentFailed(
    val message: String?
  ) : NavDirections {
    public override val actionId: Int = R.id.to_sbpPaymentFailed

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key is written even when message is null, so a reader that requires the "message"
        // key still finds it.
        result.putString("message", this.message)
        return result
      }
  }

  public companion object {
    public fun toGoodsPaymentSuccess(): NavDirections =
        ActionOnlyNavDirections(R.id.to_goodsPaymentSuccess)

    public fun toSbpPaymentFailed(message: String?): NavDirections =
        ToSbpPaymentFailed(message)
  }
}
