/*
 * Lists each destination of the goods flow as a closed sealed set, so a `when` over a screen can
 * be exhaustive; most screens are plain objects, while a few carry the arguments their screen
 * needs.
 */
package ru.cyrodor.gasstations.new_design.features.goods.navigation

import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

sealed interface GoodsFlowScreen {
    data object Showcase : GoodsFlowScreen
    data class GasStationInfo(val number: Int, val address: String) : GoodsFlowScreen
    data object OrderSummary : GoodsFlowScreen
    data object BonusesWriteOff : GoodsFlowScreen
    data object BankCardSelection : GoodsFlowScreen
    data object SbpBanks : GoodsFlowScreen
    data object SbpPaymentPending : GoodsFlowScreen
    data object OrderStatusProcessing : GoodsFlowScreen
    data class Cancellation(val cancellationTexts: CancellationTexts) : GoodsFlowScreen
    data object Success : GoodsFlowScreen
    /**
     * The message is nullable and is passed on as given.
     */
    data class Failure(val message: String?) : GoodsFlowScreen
}
