package ru.cyrodor.gasstations.ui.map

/**
 * Observes the nearest gas station ids used for the mystery shopper task search.
 */
internal suspend fun MapActivity.observeNearestGasStationForMysteryShopper() {
    // Suspends until the flow completes or the calling coroutine is cancelled.
    viewModel.nearestGasStationIdForMysteryShopper.collect(
        MysteryShopperNearestCollector(this)
    )
}
