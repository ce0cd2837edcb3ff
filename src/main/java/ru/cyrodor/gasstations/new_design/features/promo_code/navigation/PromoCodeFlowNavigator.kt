/*
 * Lets promo-code flow screens open another flow screen or close the flow.
 */
package ru.cyrodor.gasstations.new_design.features.promo_code.navigation

interface PromoCodeFlowNavigator {
    fun navigate(flowScreen: PromoCodeFlowScreen)
    fun close()
}
