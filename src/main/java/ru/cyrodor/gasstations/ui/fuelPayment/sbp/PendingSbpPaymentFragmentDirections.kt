/*
 * Builds the navigation actions that lead away from the pending SBP payment screen, and returns
 * each one only as NavDirections from the companion factories. Two actions pack their fields into
 * a new Bundle each time arguments is read. The action to the final payment step has no arguments.
 * The private constructor and the private data classes leave the factories as the only way to get
 * these actions.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.sbp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.pay.Order
import ru.cyrodor.gasstations.ui.fuelPayment.paymentResults.FuelPaymentResultType

class PendingSbpPaymentFragmentDirections private constructor() {
    /**
     * The isPaySbp and needToConfirmExit flags default to false, so a caller that passes only
     * orderId sends both flags as false.
     */
    private data class ActionPendingSbpPaymentFragmentToFuelFillingFragment(
        val orderId: String,
        val isPaySbp: Boolean = false,
        val needToConfirmExit: Boolean = false
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_pendingSbpPaymentFragment_to_fuelFillingFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // These key names must match the names the fuel filling destination reads.
                result.putString("orderId", this.orderId)
                result.putBoolean("isPaySbp", this.isPaySbp)
                result.putBoolean("needToConfirmExit", this.needToConfirmExit)
                return result
            }
    }

    /**
     * order is nullable and resultType is not, so only order can arrive as a null value at the
     * result screen.
     */
    private data class ActionPendingSbpPaymentFragmentToFuelPaymentResultFragment(
        val order: Order?,
        val resultType: FuelPaymentResultType,
        val isPaySbp: Boolean = false
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_pendingSbpPaymentFragment_to_fuelPaymentResultFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // When order is null, putParcelable or putSerializable still stores the key, with
                // a null value, so the key is present on the receiving side.
                if (Parcelable::class.java.isAssignableFrom(Order::class.java)) {
                    result.putParcelable("order", this.order as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Order::class.java)) {
                    result.putSerializable("order", this.order as Serializable?)
                } else {
                    throw UnsupportedOperationException(
                        "${Order::class.java.name} must implement Parcelable or " +
                                "Serializable or must be an Enum."
                    )
                }
                result.putBoolean("isPaySbp", this.isPaySbp)
                // Parcelable again wins over Serializable, the same order used for order above.
                if (Parcelable::class.java.isAssignableFrom(FuelPaymentResultType::class.java)) {
                    result.putParcelable("resultType", this.resultType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(FuelPaymentResultType::class.java)) {
                    result.putSerializable("resultType", this.resultType as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        "${FuelPaymentResultType::class.java.name} must implement " +
                                "Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    companion object {
        /**
         * isPaySbp defaults to false here, so the result screen treats a call without it as a
         * non-SBP payment.
         */
        fun actionPendingSbpPaymentFragmentToFuelPaymentResultFragment(
            order: Order?,
            resultType: FuelPaymentResultType,
            isPaySbp: Boolean = false
        ): NavDirections =
            ActionPendingSbpPaymentFragmentToFuelPaymentResultFragment(
                order,
                resultType,
                isPaySbp
            )

        fun actionPendingSbpPaymentFragmentToFuelFillingFragment(
            orderId: String,
            isPaySbp: Boolean = false,
            needToConfirmExit: Boolean = false
        ): NavDirections =
            ActionPendingSbpPaymentFragmentToFuelFillingFragment(
                orderId,
                isPaySbp,
                needToConfirmExit
            )

        /**
         * ActionOnlyNavDirections carries only the action id, and its arguments are an empty
         * Bundle.
         */
        fun actionPendingSbpPaymentFragmentToFuelPaymentFinalStepFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_pendingSbpPaymentFragment_to_fuelPaymentFinalStepFragment)
    }
}
