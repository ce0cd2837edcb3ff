/*
 * Builds navigation directions from the payment-method screen to the add-bank-card screen. The
 * companion's factory returns a `NavDirections` that carries the action id and puts the `html`
 * string in the argument bundle under the key "html". The private constructor leaves the companion
 * as the only entry point.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.paymentMethods

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.R

class FuelPaymentMethodFragmentDirections private constructor() {
  companion object {
    fun actionFuelPaymentMethodFragmentToFuelPaymentAddBankCardFragment(html: String): NavDirections
        = ActionFuelPaymentMethodFragmentToFuelPaymentAddBankCardFragment(html)
  }

  private data class ActionFuelPaymentMethodFragmentToFuelPaymentAddBankCardFragment(
    public val html: String
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_fuelPaymentMethodFragment_to_fuelPaymentAddBankCardFragment

    public override val arguments: Bundle
      get() {
        // A fresh bundle is built on each read of `arguments`.
        val _outBundle = Bundle()
        _outBundle.putString("html", this.html)
        return _outBundle
      }
  }
}
