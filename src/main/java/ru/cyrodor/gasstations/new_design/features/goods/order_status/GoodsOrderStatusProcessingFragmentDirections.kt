/*
 * Gives the order status screen its navigation actions by forwarding each call to
 * `NavigationGoodsFlowDirections`, so both produce the same `NavDirections`.
 */
package ru.cyrodor.gasstations.new_design.features.goods.order_status

import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.NavigationGoodsFlowDirections
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

/**
 * The private constructor leaves the companion functions as the only way to use this type.
 */
class GoodsOrderStatusProcessingFragmentDirections private constructor() {
    companion object {
        fun toCancellation(texts: CancellationTexts): NavDirections = NavigationGoodsFlowDirections.toCancellation(texts)

        fun toOrderStatusProcessing(): NavDirections = NavigationGoodsFlowDirections.toOrderStatusProcessing()

        fun toSuccess(): NavDirections = NavigationGoodsFlowDirections.toSuccess()

        fun toFailure(message: String?): NavDirections = NavigationGoodsFlowDirections.toFailure(message)
    }
}
