/*
 * Exposes the goods-flow navigation actions reachable from the gas-station info screen. Each one
 * delegates to NavigationGoodsFlowDirections and returns NavDirections for a NavController. The
 * private constructor leaves only the companion functions usable.
 */
package ru.cyrodor.gasstations.new_design.features.common.order.gas_station_info

import androidx.navigation.NavDirections

import ru.cyrodor.gasstations.NavigationGoodsFlowDirections
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

class OrderGasStationInfoFragmentDirections private constructor() {
    companion object {
        fun toCancellation(texts: CancellationTexts): NavDirections =
            NavigationGoodsFlowDirections.toCancellation(
                texts,
            )

        fun toOrderStatusProcessing(): NavDirections {
            return NavigationGoodsFlowDirections.toOrderStatusProcessing()
        }

        fun toSuccess(): NavDirections {
            return NavigationGoodsFlowDirections.toSuccess()
        }

        /**
         * A null message is passed through unchanged.
         */
        fun toFailure(message: String?): NavDirections {
            return NavigationGoodsFlowDirections.toFailure(message = message)
        }
    }
}
