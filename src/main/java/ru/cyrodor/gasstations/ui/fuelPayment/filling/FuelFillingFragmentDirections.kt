/*
 * Builds the navigation action from the fuel-filling screen to the payment result screen. The
 * companion factory is the only way to create the private action class, whose actionId names the
 * navigation action and whose arguments property packs order, resultType and isPaySbp into a new
 * Bundle on every read. Each object argument is stored as Parcelable or Serializable depending on
 * which interface its declared class implements.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.filling

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.pay.Order
import ru.cyrodor.gasstations.ui.fuelPayment.paymentResults.FuelPaymentResultType

class FuelFillingFragmentDirections private constructor() {
    /**
     * Private, so callers see it only as the NavDirections returned by the companion factory.
     */
    private data class ActionFuelFillingFragmentToFuelPaymentResultFragment(
        val order: Order?,
        val resultType: FuelPaymentResultType,
        val isPaySbp: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_fuelFillingFragment_to_fuelPaymentResultFragment

        override val arguments: Bundle
            get() {
                val __outArgs = Bundle()
                // The test is on the declared class, not the value, so a null order still reaches
                // putParcelable or putSerializable and is stored as null.
                if (Parcelable::class.java.isAssignableFrom(Order::class.java)) {
                    __outArgs.putParcelable("order", this.order as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Order::class.java)) {
                    __outArgs.putSerializable("order", this.order as Serializable?)
                } else {
                    // Throws on each read of arguments, not when the action is created, if Order
                    // implements neither interface.
                    throw UnsupportedOperationException(Order::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                __outArgs.putBoolean("isPaySbp", this.isPaySbp)
                if (Parcelable::class.java.isAssignableFrom(FuelPaymentResultType::class.java)) {
                    // resultType is non-null, so it is cast without a nullable type, unlike order.
                    __outArgs.putParcelable("resultType", this.resultType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(FuelPaymentResultType::class.java)) {
                    __outArgs.putSerializable("resultType", this.resultType as Serializable)
                } else {
                    throw UnsupportedOperationException(FuelPaymentResultType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return __outArgs
            }
    }

    companion object {
        /**
         * isPaySbp defaults to false, matching the default the result screen's arguments would
         * read when the key is missing.
         */
        fun actionFuelFillingFragmentToFuelPaymentResultFragment(
            order: Order?,
            resultType: FuelPaymentResultType,
            isPaySbp: Boolean = false
        ): NavDirections = ActionFuelFillingFragmentToFuelPaymentResultFragment(order, resultType,
                isPaySbp)
    }
}
