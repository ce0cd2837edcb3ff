/*
 * Opens a route to a fixed destination in the external map or navigation app that the user picked.
 * Each call builds a URL with the stored coordinates in that app's format and logs which app was
 * clicked. It then starts a view intent for that URL from the map activity.
 */
package ru.cyrodor.gasstations.ui.map

import android.content.Intent
import android.net.Uri
import ru.cyrodor.gasstations.analytics.AnalyticAppNavigateType
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.ExternalNavigatorType

class MapActivityNavigationHandler(private val lat: Double, private val lon: Double, private val activity: MapActivity) : (ExternalNavigatorType) -> Unit {

	override fun invoke(externalNavigatorType: ExternalNavigatorType) {
		// The when covers every navigator type. In each branch, apply logs the click event and
		// then returns the URL string unchanged.
		val url = when (externalNavigatorType) {
			// For example, lat 55.75 and lon 37.62 give destination=55.75,37.62.
			ExternalNavigatorType.GOOGLE_MAPS -> "https://www.google.com/maps/dir/?api=1&destination=${lat},${lon}".apply {
				AnalyticsManager.logEvent(AnalyticEvent.NavigateListClick(AnalyticAppNavigateType.GOOGLE_MAPS))
			}
			ExternalNavigatorType.YANDEX_MAPS -> "yandexmaps://maps.yandex.ru/?rtext=~${lat},${lon}&rtt=auto".apply {
				AnalyticsManager.logEvent(AnalyticEvent.NavigateListClick(AnalyticAppNavigateType.YANDEX_MAPS))
			}
			ExternalNavigatorType.YANDEX_NAV -> "yandexnavi://build_route_on_map?lat_to=${lat}&lon_to=${lon}".apply {
				AnalyticsManager.logEvent(AnalyticEvent.NavigateListClick(AnalyticAppNavigateType.YANDEX_NAVIGATOR))
			}
			// 2GIS takes longitude before latitude
			ExternalNavigatorType.DOUBLE_GIS -> "dgis://2gis.ru/routeSearch/rsType/car/to/${lon},${lat}".apply {
				AnalyticsManager.logEvent(AnalyticEvent.NavigateListClick(AnalyticAppNavigateType.DOUBLE_GIS))
			}
		}
		// ACTION_VIEW lets the system choose the app that handles the URL's scheme, such as
		// yandexmaps or dgis. The click event has already been logged by this point.
		Intent(Intent.ACTION_VIEW, Uri.parse(url)).let {
			activity.startActivity(it)
		}
	}
}
