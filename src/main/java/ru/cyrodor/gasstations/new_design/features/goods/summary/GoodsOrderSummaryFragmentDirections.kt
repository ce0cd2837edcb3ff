/*
 * Builds the navigation actions that the goods order summary screen can fire. Gas station info is
 * the only action that carries arguments, and it packs them into a Bundle. The SBP bank, bank card
 * and bonuses actions are plain action IDs. Cancellation, processing, success and failure are
 * passed on to the goods flow's shared directions, so they resolve against that flow's graph.
 */
package ru.cyrodor.gasstations.new_design.features.goods.summary

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.NavigationGoodsFlowDirections
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

class GoodsOrderSummaryFragmentDirections private constructor() {
    companion object {
        /**
         * Wraps both values in a private directions object whose bundle is built when navigation
         * reads it.
         */
        fun toOrderGasStationInfo(number: Int, address: String): NavDirections = ToOrderGasStationInfo(
            number,
            address
        )

        fun toSbpBanks(): NavDirections = ActionOnlyNavDirections(R.id.to_sbpBanks)
        fun toBankCardSelection(): NavDirections =
            ActionOnlyNavDirections(R.id.to_bankCardSelection)
        fun toBonuses(): NavDirections = ActionOnlyNavDirections(R.id.to_bonuses)

        /**
         * These four delegate to the flow-level directions, so any change to their arguments is
         * made there.
         */
        fun toCancellation(texts: CancellationTexts): NavDirections = NavigationGoodsFlowDirections.toCancellation(texts)
        fun toOrderStatusProcessing(): NavDirections = NavigationGoodsFlowDirections.toOrderStatusProcessing()
        fun toSuccess(): NavDirections = NavigationGoodsFlowDirections.toSuccess()
        fun toFailure(message: String?): NavDirections = NavigationGoodsFlowDirections.toFailure(message)
    }

    /**
     * Being a data class, two instances with the same number and address compare equal.
     */
    private data class ToOrderGasStationInfo(
        val number: Int,
        val address: String
    ) : NavDirections {
        override val actionId: Int = R.id.to_orderGasStationInfo
        /**
         * A new Bundle is built on every read, and its keys must match the argument names the
         * destination declares.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putInt("number", this@ToOrderGasStationInfo.number)
                putString("address", this@ToOrderGasStationInfo.address)
            }
    }


}
