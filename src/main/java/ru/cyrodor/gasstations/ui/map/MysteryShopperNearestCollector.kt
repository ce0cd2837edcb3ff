package ru.cyrodor.gasstations.ui.map

import kotlinx.coroutines.flow.FlowCollector

/**
 * Requests mystery shopper tasks for the nearest gas station ids, skipping empty lists.
 */
internal class MysteryShopperNearestCollector(
    private val activity: MapActivity
) : FlowCollector<List<String>?> {
    override suspend fun emit(value: List<String>?) {
        // An empty id list sends no request; only non-empty lists reach the view model.
        if (!value.isNullOrEmpty()) {
            activity.mysteryShopperTaskViewModel.getTaskMysteryShopper(value)
        }
    }
}
