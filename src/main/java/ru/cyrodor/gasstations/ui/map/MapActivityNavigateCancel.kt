/*
 * Logs the cancel event for the navigation-app list when invoked, and holds no state.
 */
package ru.cyrodor.gasstations.ui.map

import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager

object MapActivityNavigateCancel : () -> Unit {

	override operator fun invoke() {
		AnalyticsManager.logEvent(AnalyticEvent.NavigateListCancel)
	}
}
