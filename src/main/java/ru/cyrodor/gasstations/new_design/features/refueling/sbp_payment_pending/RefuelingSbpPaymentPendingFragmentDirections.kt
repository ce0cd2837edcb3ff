/*
 * Builds the NavDirections for leaving the pending payment screen. Three functions return
 * action-only directions keyed by action id to the progress, failed and success screens. The
 * cancellation route delegates to the refueling nav graph's directions, and the private
 * constructor leaves only the companion functions usable.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.sbp_payment_pending

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.NewDesignRefuelingNavGraphDirections
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

class RefuelingSbpPaymentPendingFragmentDirections private constructor() {

    companion object {

        fun toRefuelingProgressFromSbpPaymentPending(): NavDirections {
            return ActionOnlyNavDirections(R.id.to_refuelingProgressFromSbpPaymentPending)
        }

        fun toRefuelingFailedFromSbpPaymentPending(): NavDirections {
            return ActionOnlyNavDirections(R.id.to_refuelingFailedFromSbpPaymentPending)
        }

        fun toRefuelingSuccessFromSbpPaymentPending(): NavDirections {
            return ActionOnlyNavDirections(R.id.to_refuelingSuccessFromSbpPaymentPending)
        }

        /**
         * cancellationTexts defaults to null and is passed through unchanged, so callers may
         * navigate without custom texts.
         */
        fun toCancellationFragment(cancellationTexts: CancellationTexts? = null): NavDirections {
            return NewDesignRefuelingNavGraphDirections.toCancellationFragment(cancellationTexts = cancellationTexts)
        }
    }
}
