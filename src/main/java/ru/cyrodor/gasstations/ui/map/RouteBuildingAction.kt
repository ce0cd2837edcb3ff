/*
 * Switches the action button of the active map item fragment to its route building state. It does
 * nothing when the active fragment is null or not a MapItemFragment.
 */
package ru.cyrodor.gasstations.ui.map

import ru.cyrodor.gasstations.ui.mapItem.MapItemFragment

internal class RouteBuildingAction(
    private val activity: MapActivity
) : () -> Unit {
    override fun invoke() {
        (activity.activeMapItemFragment as? MapItemFragment)?.updateActionButton(
            state = MapItemFragment.ActionButtonState.ROUTE_BUILDING
        )
    }
}
