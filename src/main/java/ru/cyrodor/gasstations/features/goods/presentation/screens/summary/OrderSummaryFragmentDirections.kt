/*
 * Holds the navigation actions that leave the order summary screen: each companion function wraps
 * one action id in an ActionOnlyNavDirections with no arguments, for a NavController to follow.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.summary

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.cyrodor.gasstations.R

/**
 * The private constructor means the class is never instantiated, so callers use only the companion
 * functions.
 */
class OrderSummaryFragmentDirections private constructor() {
    companion object {
        fun toBonuses(): NavDirections = ActionOnlyNavDirections(R.id.to_Bonuses)
        fun toPaymentMethods(): NavDirections = ActionOnlyNavDirections(R.id.to_paymentMethods)
        fun toSbpBankList(): NavDirections = ActionOnlyNavDirections(R.id.to_SbpBankList)
        fun toBankCardPaymentSuccess(): NavDirections = ActionOnlyNavDirections(R.id.to_BankCardPaymentSuccess)
    }
}
