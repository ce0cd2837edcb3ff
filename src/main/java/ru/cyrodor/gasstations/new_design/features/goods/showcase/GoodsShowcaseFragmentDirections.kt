/*
 * Builds the navigation actions used from the goods showcase. Only the order summary uses an
 * action id local to this screen. Cancellation, processing, success and failure go through the
 * goods flow's shared directions, so they reach the same destinations as the rest of that flow.
 */
package ru.cyrodor.gasstations.new_design.features.goods.showcase

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ru.cyrodor.gasstations.NavigationGoodsFlowDirections
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

/**
 * The private constructor leaves the companion factory functions as the only way to use this
 * class.
 */
class GoodsShowcaseFragmentDirections private constructor() {

    companion object {

        fun toOrderSummary(): NavDirections {
            return ActionOnlyNavDirections(R.id.to_orderSummary)
        }

        fun toCancellation(texts: CancellationTexts): NavDirections {
            return NavigationGoodsFlowDirections.toCancellation(texts)
        }

        fun toOrderStatusProcessing(): NavDirections {
            return NavigationGoodsFlowDirections.toOrderStatusProcessing()
        }

        fun toSuccess(): NavDirections {
            return NavigationGoodsFlowDirections.toSuccess()
        }

        /**
         * The message may be null and is passed to the failure destination as given.
         */
        fun toFailure(message: String?): NavDirections {
            return NavigationGoodsFlowDirections.toFailure(message)
        }
    }
}
