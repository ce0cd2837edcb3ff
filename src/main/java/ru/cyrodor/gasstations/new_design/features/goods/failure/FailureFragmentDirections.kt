/*
 * Exposes goods-flow navigation actions for the failure screen by handing each call to the
 * generated NavigationGoodsFlowDirections. The private constructor leaves the companion as the
 * only way in.
 */
package ru.cyrodor.gasstations.new_design.features.goods.failure

import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.NavigationGoodsFlowDirections
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

class FailureFragmentDirections private constructor() {

  companion object {
    fun toCancellation(texts: CancellationTexts): NavDirections = NavigationGoodsFlowDirections.toCancellation(texts)

    fun toOrderStatusProcessing(): NavDirections = NavigationGoodsFlowDirections.toOrderStatusProcessing()

    fun toSuccess(): NavDirections = NavigationGoodsFlowDirections.toSuccess()

    /**
     * Passes the message through unchanged, even when it is null.
     */
    fun toFailure(message: String?): NavDirections = NavigationGoodsFlowDirections.toFailure(message)
  }
}
