/*
 * Reacts to each spring sync state. Success logs an analytics event and calls showSpring on the
 * map activity. Error logs a failure event and shows the decoded error message as a toast. Idle
 * does nothing.
 */
package ru.cyrodor.gasstations.ui.map

import kotlinx.coroutines.flow.FlowCollector

import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticSyncType
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.sync.SyncState
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage

internal class SpringSyncCollector(
    private val activity: MapActivity
) : FlowCollector<SyncState> {
    override suspend fun emit(value: SyncState) {
        when (value) {
            is SyncState.Success -> {
                AnalyticsManager.logEvent(AnalyticEvent.SyncSuccess(type = AnalyticSyncType.SPRING))
                activity.showSpring()
                println("Spring sync success\n($value)")
            }
            is SyncState.Error -> {
                // Error handling is the same as in the other sync collectors, except for the
                // analytics sync type. The analytics text is the localized message, or empty when
                // absent.
                AnalyticsManager.logEvent(
                    AnalyticEvent.SyncError(
                        type = AnalyticSyncType.SPRING,
                        message = value.throwable.localizedMessage.orEmpty()
                    )
                )
                val message: ErrorMessage = ErrorDecoder.getMessage(value.throwable)
                activity.showToast(message)
                println(message)
            }
            SyncState.Idle -> {}
        }
    }
}
