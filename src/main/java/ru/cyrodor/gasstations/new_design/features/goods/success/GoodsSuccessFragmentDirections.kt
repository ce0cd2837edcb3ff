/*
 * Gives the success screen its navigation actions by forwarding each call unchanged to
 * NavigationGoodsFlowDirections, so destinations resolve within the goods flow graph.
 */
package ru.cyrodor.gasstations.new_design.features.goods.success

import ru.cyrodor.gasstations.NavigationGoodsFlowDirections
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

/**
 * The private constructor leaves the companion functions as the only entry point.
 */
internal class GoodsSuccessFragmentDirections private constructor() {
    companion object {

        fun toCancellation(texts: CancellationTexts) = NavigationGoodsFlowDirections.toCancellation(texts)

        fun toOrderStatusProcessing() = NavigationGoodsFlowDirections.toOrderStatusProcessing()

        fun toSuccess() = NavigationGoodsFlowDirections.toSuccess()

        /**
         * A null message is passed through as is.
         */
        fun toFailure(message: String?) = NavigationGoodsFlowDirections.toFailure(message)
    }
}
