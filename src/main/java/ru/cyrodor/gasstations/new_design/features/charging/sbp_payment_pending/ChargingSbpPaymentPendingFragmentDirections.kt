/*
 * Provides the navigation actions out of the SBP payment pending screen. Three argument-free
 * actions lead to the progress, failed and success destinations, plus a cancellation route
 * borrowed from the charging nav graph.
 */
package ru.cyrodor.gasstations.new_design.features.charging.sbp_payment_pending

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.NewDesignChargingNavGraphDirections
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

class ChargingSbpPaymentPendingFragmentDirections private constructor() {

    companion object {

        fun toChargingProgressFromSbpPaymentPending(): NavDirections =
            ActionOnlyNavDirections(R.id.to_chargingProgressFromSbpPaymentPending)

        fun toChargingFailedFromSbpPaymentPending(): NavDirections =
            ActionOnlyNavDirections(R.id.to_chargingFailedFromSbpPaymentPending)

        fun toChargingSuccessFromSbpPaymentPending(): NavDirections =
            ActionOnlyNavDirections(R.id.to_chargingSuccessFromSbpPaymentPending)

        /**
         * Delegates to the graph-level action, passing the texts on as given. Null is the default
         * when none are supplied.
         */
        fun toCancellationFragment(cancellationTexts: CancellationTexts? = null): NavDirections =
            NewDesignChargingNavGraphDirections.toCancellationFragment(cancellationTexts)
    }
}
