/*
 * Describes a fuel type for display with its title, color and optional ordinal.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.model

class FuelTypeUi(
    val id: String,
    val title: String,
    val color: String,
    val isTaneko: Boolean,
    val ordinal: Int?
) {
    /**
     * Recomputed on each read and appends a space plus a fixed suffix only when isTaneko is true.
     */
    val fullTitle: String
    get() {
        return if (isTaneko) {
            "$title Танеко"
        } else {
            title
        }
    }
}
