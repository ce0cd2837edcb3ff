/*
 * Waits for the rate notification's motion layout to finish a transition into its hide state. It
 * then logs a swipe skip analytics event and stores the pending transaction's id as the last rated
 * one.
 */
package ru.cyrodor.gasstations.ui.map

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.UserManager

class TransactionRateNotificationTransitionListener : TransitionAdapter() {
    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
        super.onTransitionCompleted(motionLayout, currentId)

        if (currentId == R.id.map_last_transaction_rate_notification_hide) {
            // Returns early with no event when no transaction is awaiting rating, so a hide then
            // is not counted as a skip.
            val transaction = UserManager.transactionToRate.value ?: return
            AnalyticsManager.logEvent(AnalyticEvent.TransactionRateSwipeSkip)
            UserManager.setLastRatedTransactionId(transaction.transactionId)
        }
    }
}
