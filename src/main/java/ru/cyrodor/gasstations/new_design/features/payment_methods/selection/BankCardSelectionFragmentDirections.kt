/*
 * Exposes this screen's navigation actions by forwarding each one to the shared goods-flow
 * directions, so the selection screen reaches the cancellation, processing, success and failure
 * destinations without defining its own actions.
 */
package ru.cyrodor.gasstations.new_design.features.payment_methods.selection

import androidx.navigation.NavDirections

import ru.cyrodor.gasstations.NavigationGoodsFlowDirections
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

/**
 * Used only through its companion object; the private constructor prevents instances.
 */
class BankCardSelectionFragmentDirections private constructor() {

    companion object {

        fun toCancellation(texts: CancellationTexts): NavDirections = NavigationGoodsFlowDirections.toCancellation(texts)

        fun toOrderStatusProcessing(): NavDirections = NavigationGoodsFlowDirections.toOrderStatusProcessing()

        fun toSuccess(): NavDirections = NavigationGoodsFlowDirections.toSuccess()

        fun toFailure(message: String?): NavDirections = NavigationGoodsFlowDirections.toFailure(message)

    }

}
