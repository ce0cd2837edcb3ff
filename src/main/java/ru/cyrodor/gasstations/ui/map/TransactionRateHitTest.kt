/*
 * Answers true when the transaction rate notification view's contains check accepts the given x
 * and y coordinates.
 */
package ru.cyrodor.gasstations.ui.map

internal class TransactionRateHitTest(
    private val activity: MapActivity
) : (Float, Float) -> Boolean {
    override fun invoke(x: Float, y: Float): Boolean {
        return activity.transactionRateNotificationView.contains(x, y)
    }
}
