/*
 * Lists the navigation actions reachable from the cancellation screen. Each one delegates to
 * NavigationGoodsFlowDirections, so the actual destinations come from that flow's graph.
 */
package ru.cyrodor.gasstations.new_design.features.cancellation

import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.NavigationGoodsFlowDirections
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

/**
 * The private constructor means only the companion functions are used.
 */
class CancellationFragmentDirections private constructor() {
  companion object {
    fun toCancellation(texts: CancellationTexts): NavDirections =
        NavigationGoodsFlowDirections.toCancellation(texts)

    fun toOrderStatusProcessing(): NavDirections =
        NavigationGoodsFlowDirections.toOrderStatusProcessing()

    fun toSuccess(): NavDirections = NavigationGoodsFlowDirections.toSuccess()

    /**
     * A null message is passed on unchanged.
     */
    fun toFailure(message: String?): NavDirections = NavigationGoodsFlowDirections.toFailure(message)
  }
}
