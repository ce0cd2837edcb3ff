/*
 * Shows the mystery shopper banner view when the flow emits true. When it emits false, the view is
 * set to GONE, so it also takes no layout space.
 */
package ru.cyrodor.gasstations.ui.map

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class MysteryShopperBannerCollector(
    private val activity: MapActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.mysteryShopperView.visibility = if (value) View.VISIBLE else View.GONE
    }
}
