/*
 * Takes no arguments and simply delegates to the map activity's goToRateTransaction when invoked.
 */
package ru.cyrodor.gasstations.ui.map

internal class TransactionRateAction(
    private val activity: MapActivity
) : () -> Unit {
    override fun invoke() {
        activity.goToRateTransaction()
    }
}
