/*
 * Callbacks for navigation, the unauthorized case and the promo code sheet.
 */
package ru.cyrodor.gasstations.ui.other.listeners

interface OtherListener {
    fun gotoUserProfile()
    fun gotoNotifications()
    fun gotoRequests()
    fun onOtherUnauthorized()
    fun gotoPaymentMethod()
    fun showApplyPromoCodeBottomSheet()
}
