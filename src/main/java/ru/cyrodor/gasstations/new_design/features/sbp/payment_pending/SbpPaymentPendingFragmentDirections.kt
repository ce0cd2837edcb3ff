/*
 * Builds navigation targets for the pending screen. Each function hands off to the matching action
 * in NavigationGoodsFlowDirections, and the private constructor leaves the companion functions as
 * the only entry point.
 */
package ru.cyrodor.gasstations.new_design.features.sbp.payment_pending

import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.NavigationGoodsFlowDirections
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

class SbpPaymentPendingFragmentDirections private constructor() {
    companion object {
        fun toCancellation(texts: CancellationTexts): NavDirections =
            NavigationGoodsFlowDirections.toCancellation(texts)

        fun toOrderStatusProcessing(): NavDirections =
            NavigationGoodsFlowDirections.toOrderStatusProcessing()
        fun toSuccess(): NavDirections =
            NavigationGoodsFlowDirections.toSuccess()
        /**
         * The message is passed through unchanged and may be null.
         */
        fun toFailure(message: String?): NavDirections =
            NavigationGoodsFlowDirections.toFailure(message)
    }
}
