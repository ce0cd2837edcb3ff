/*
 * Closes the donate flow or shows a step, optionally clearing the back stack first.
 */
package ru.cyrodor.gasstations.new_design.features.charity.donate.navigation

interface CharityDonateFlowNavigator {

    fun close()

    fun navigate(
        flowScreen: CharityDonateFlowScreen,
        clearBackStack: Boolean = false
    )
}
