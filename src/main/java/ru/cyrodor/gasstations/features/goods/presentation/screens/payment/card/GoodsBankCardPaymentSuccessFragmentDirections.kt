/*
 * Supplies the navigation action that leaves the card-payment success screen for the pending order
 * status screen.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.payment.card

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.R

class GoodsBankCardPaymentSuccessFragmentDirections private constructor() {
    companion object {
        fun toPendingOrderStatus(): NavDirections = ActionOnlyNavDirections(R.id.to_pendingOrderStatus)
    }
}
