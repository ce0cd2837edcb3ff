/*
 * Holds the display data for one gas station card.
 */
package ru.cyrodor.gasstations.new_design.features.gas_station.models

data class GasStationUi(
    val imageUrl: String?,
    val imageQuantity: Int,
    val number: Int,
    val address: String,
    val features: List<FeatureCategoryUi>,
    val isFavorite: Boolean,
    val isRefuelingAvailable: Boolean
) {
    /**
     * True when any feature category's id equals BUY_COFFEE_FEATURE_ID; false for an empty feature
     * list.
     */
    val hasBuyCoffeeFeature get() = features.any { it.id == BUY_COFFEE_FEATURE_ID }

    companion object {
        const val BUY_COFFEE_FEATURE_ID = "2"
    }
}
