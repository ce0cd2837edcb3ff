/*
 * When a route is computed, sets GO with the formatted distance on the active item card, then
 * moves the map to the route's bounding box.
 */
package ru.cyrodor.gasstations.ui.map

import com.yandex.mapkit.geometry.BoundingBox
import ru.cyrodor.gasstations.ui.mapItem.MapItemFragment

class MapActivityRouteViewBoundsCallback(private val activity: MapActivity) : Function2<BoundingBox, String, Unit> {

	override fun invoke(boundingBox: BoundingBox, distanceFormatted: String) {
		(activity.activeMapItemFragment as? MapItemFragment)
				?.updateActionButton(MapItemFragment.ActionButtonState.GO, distanceFormatted)
		// The map moves even when the active fragment is not a MapItemFragment.
		activity.gotoBoundingBox(boundingBox)
	}
}
