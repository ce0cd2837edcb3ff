/*
 * Reacts to each gas station sync state from a flow. On success it logs an analytics event and
 * redraws the stations on the map activity. On error it logs the failure, turns the throwable into
 * a user message and shows it as a toast. The idle state is ignored.
 */
package ru.cyrodor.gasstations.ui.map

import kotlinx.coroutines.flow.FlowCollector

import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticSyncType
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.sync.SyncState
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage

internal class GasStationSyncCollector(
    private val activity: MapActivity
) : FlowCollector<SyncState> {
    override suspend fun emit(value: SyncState) {
        when (value) {
            is SyncState.Success -> {
                AnalyticsManager.logEvent(AnalyticEvent.SyncSuccess(type = AnalyticSyncType.GAS_STATION))
                // Redraws with the shared Core.searchFilter, so the freshly synced stations are
                // filtered the same way as the rest of the app.
                activity.showGasStations(Core.searchFilter, false)
                println("Gas stations sync success\n($value)")
            }
            is SyncState.Error -> {
                // The analytics message is the throwable's localized text, or an empty string when
                // there is none. The toast text comes from ErrorDecoder instead.
                AnalyticsManager.logEvent(
                    AnalyticEvent.SyncError(
                        type = AnalyticSyncType.GAS_STATION,
                        message = value.throwable.localizedMessage.orEmpty()
                    )
                )
                val message: ErrorMessage = ErrorDecoder.getMessage(value.throwable)
                activity.showToast(message)
                println(message)
            }
            SyncState.Idle -> Unit
        }
    }
}
