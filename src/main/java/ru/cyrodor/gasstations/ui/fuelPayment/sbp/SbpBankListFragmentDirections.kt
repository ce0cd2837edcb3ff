/*
 * Builds the navigation actions that lead away from the SBP bank list screen to one of three
 * places: the pending SBP payment screen, the fuel filling screen or the payment result screen.
 * Callers use the companion factory functions, which wrap their arguments in private data classes
 * implementing NavDirections. The navigation controller then reads each action's actionId and
 * arguments bundle. Each read of arguments builds a new Bundle, and the destination must read it
 * back under the same string keys.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.sbp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.pay.Order
import ru.cyrodor.gasstations.ui.fuelPayment.paymentResults.FuelPaymentResultType
import ru.cyrodor.gasstations.ui.fuelPayment.sbp.models.SbpPaymentLinks

/**
 * The private constructor means this class is never instantiated; only the companion functions are
 * meant to be called.
 */
class SbpBankListFragmentDirections private constructor() {

    /**
     * Being a data class gives value equality, so two actions with the same orderId and links
     * compare equal.
     */
    private data class ActionFuelPaymentSbpBanksFragmentToPendingSbpPaymentFragment(
        val orderId: String,
        val paymentLinks: SbpPaymentLinks
    ) : NavDirections {
        override val actionId: Int = R.id.action_fuelPaymentSbpBanksFragment_to_pendingSbpPaymentFragment

        /**
         * The casts below are checked at runtime by the branch that guards them, so the compiler's
         * warning on them is silenced.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("orderId", this.orderId)
                // The storage method is chosen from the argument's type: Parcelable first, then
                // Serializable. If it is neither, the exception is thrown only when arguments is
                // read, not when the action is created.
                if (Parcelable::class.java.isAssignableFrom(SbpPaymentLinks::class.java)) {
                    result.putParcelable("paymentLinks", this.paymentLinks as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SbpPaymentLinks::class.java)) {
                    result.putSerializable("paymentLinks", this.paymentLinks as Serializable)
                } else {
                    throw UnsupportedOperationException(SbpPaymentLinks::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ActionFuelPaymentSbpBanksFragmentToFuelFillingFragment(
        val orderId: String,
        val isPaySbp: Boolean = false,
        val needToConfirmExit: Boolean = false
    ) : NavDirections {
        /**
         * All three keys are always written, so the destination sees false for flags the caller
         * left at their defaults.
         */
        override val actionId: Int = R.id.action_fuelPaymentSbpBanksFragment_to_fuelFillingFragment

        @Suppress("CAST_NEVER_SUCCEEDS") override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("orderId", this.orderId)
                result.putBoolean("isPaySbp", this.isPaySbp)
                result.putBoolean("needToConfirmExit", this.needToConfirmExit)
                return result
            }
    }

    private data class ActionFuelPaymentSbpBanksFragmentToFuelPaymentResultFragment(
        val order: Order?,
        val resultType: FuelPaymentResultType,
        val isPaySbp: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_fuelPaymentSbpBanksFragment_to_fuelPaymentResultFragment

        @Suppress("CAST_NEVER_SUCCEEDS") override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null order passes the nullable cast and is stored as a null value under the
                // "order" key.
                if (Parcelable::class.java.isAssignableFrom(Order::class.java)) {
                    result.putParcelable("order", this.order as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Order::class.java)) {
                    result.putSerializable("order", this.order as Serializable?)
                } else {
                    throw UnsupportedOperationException(Order::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putBoolean("isPaySbp", this.isPaySbp)
                // If FuelPaymentResultType is an enum that is not Parcelable, the Serializable
                // branch is taken, because every enum is Serializable.
                if (Parcelable::class.java.isAssignableFrom(FuelPaymentResultType::class.java)) {
                    result.putParcelable("resultType", this.resultType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(FuelPaymentResultType::class.java)) {
                    result.putSerializable("resultType", this.resultType as Serializable)
                } else {
                    throw UnsupportedOperationException(FuelPaymentResultType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun actionFuelPaymentSbpBanksFragmentToPendingSbpPaymentFragment(
            orderId: String,
            paymentLinks: SbpPaymentLinks
        ): NavDirections = ActionFuelPaymentSbpBanksFragmentToPendingSbpPaymentFragment(orderId, paymentLinks)

        /**
         * Both flags default to false, so a call with only orderId sends isPaySbp=false and
         * needToConfirmExit=false.
         */
        fun actionFuelPaymentSbpBanksFragmentToFuelFillingFragment(
            orderId: String,
            isPaySbp: Boolean = false,
            needToConfirmExit: Boolean = false
        ): NavDirections =
            ActionFuelPaymentSbpBanksFragmentToFuelFillingFragment(orderId, isPaySbp, needToConfirmExit)

        /**
         * The order may be null, but the resultType is required.
         */
        fun actionFuelPaymentSbpBanksFragmentToFuelPaymentResultFragment(
            order: Order?,
            resultType: FuelPaymentResultType,
            isPaySbp: Boolean = false
        ): NavDirections = ActionFuelPaymentSbpBanksFragmentToFuelPaymentResultFragment(order, resultType, isPaySbp)
    }
}
