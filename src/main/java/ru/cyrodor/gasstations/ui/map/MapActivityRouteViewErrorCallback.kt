/*
 * When routing fails, resets the active item card's button to ROUTE and shows the error text as a
 * toast.
 */
package ru.cyrodor.gasstations.ui.map

import ru.cyrodor.gasstations.ui.mapItem.MapItemFragment

class MapActivityRouteViewErrorCallback(private val activity: MapActivity) : (String) -> Unit {

	override fun invoke(errorString: String) {
		(activity.activeMapItemFragment as? MapItemFragment)
				?.updateActionButton(MapItemFragment.ActionButtonState.ROUTE)
		activity.showToast(errorString)
	}
}
