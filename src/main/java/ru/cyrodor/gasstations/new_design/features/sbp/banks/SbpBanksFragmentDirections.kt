/*
 * Builds the navigation targets reachable from the bank list. The pending-payment target is a
 * local action ID, while cancellation, processing, success and failure reuse the shared goods-flow
 * directions.
 */
package ru.cyrodor.gasstations.new_design.features.sbp.banks

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ru.cyrodor.gasstations.NavigationGoodsFlowDirections
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

internal class SbpBanksFragmentDirections private constructor() {
	companion object {
		fun toSbpPaymentPending(): NavDirections = ActionOnlyNavDirections(R.id.to_sbpPaymentPending)
		fun toCancellation(texts: CancellationTexts) =
			NavigationGoodsFlowDirections.toCancellation(texts)

		fun toOrderStatusProcessing() = NavigationGoodsFlowDirections.toOrderStatusProcessing()
		fun toSuccess() = NavigationGoodsFlowDirections.toSuccess()
		/**
		 * A nullable message is passed through unchanged.
		 */
		fun toFailure(message: String?) = NavigationGoodsFlowDirections.toFailure(message)
	}
}
