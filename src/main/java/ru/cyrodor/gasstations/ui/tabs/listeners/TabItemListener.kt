/*
 * Declares the callbacks that a hosting activity exposes to tab content: navigation to specific
 * screens, reactions to authorization changes and to tab layout or closing, and a query for the
 * active tab's motion layout state.
 */
package ru.cyrodor.gasstations.ui.tabs.listeners

interface TabItemListener {
    fun expandToFullScreen()

    fun gotoUserProfile()
    fun gotoPaymentMethods()
    fun gotoBonusesHistory()
    fun gotoBonusesBurnInfo()
    fun gotoRequestCreate()
    fun gotoBonuses()
    fun gotoQRCode()
    fun gotoPromoCode()
    fun gotoDebug()
    fun gotoCharity()
    fun gotoNotifications()
    fun gotoUpgradeCard()
    fun gotoRequests()

    fun onAuthorized()
    fun onUnauthorized()
    fun onTabItemViewLayout()
    fun onGasStationSelectedFromTab(gasStationId: String)
    fun onTabItemClose()

    fun getActiveTabItemMotionLayoutState(): Int?
}
