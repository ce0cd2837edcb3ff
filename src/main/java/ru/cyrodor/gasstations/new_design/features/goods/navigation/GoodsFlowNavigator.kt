/*
 * Declares the operations a goods flow host uses to move between screens.
 */
package ru.cyrodor.gasstations.new_design.features.goods.navigation

interface GoodsFlowNavigator {
    fun navigate(flowScreen: GoodsFlowScreen)
    fun navigateBack()
    fun close()
    fun forceClose()
}
