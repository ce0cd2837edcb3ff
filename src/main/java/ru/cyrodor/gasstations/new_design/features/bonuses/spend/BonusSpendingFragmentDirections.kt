/*
 * Exposes the navigation actions used by the bonus-spending screen. Each one forwards to the
 * action of the same name in NavigationGoodsFlowDirections, so all targets resolve through the
 * goods-flow graph.
 */
package ru.cyrodor.gasstations.new_design.features.bonuses.spend

import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.NavigationGoodsFlowDirections
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

/**
 * The private constructor leaves the companion functions as the only entry point.
 */
class BonusSpendingFragmentDirections private constructor() {

    companion object {

        fun toCancellation(
            texts: CancellationTexts
        ): NavDirections = NavigationGoodsFlowDirections.toCancellation(texts)

        fun toOrderStatusProcessing(): NavDirections = NavigationGoodsFlowDirections.toOrderStatusProcessing()

        fun toSuccess(): NavDirections = NavigationGoodsFlowDirections.toSuccess()

        fun toFailure(message: String?): NavDirections = NavigationGoodsFlowDirections.toFailure(message)
    }
}
