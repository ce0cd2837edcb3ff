/*
 * Display data for a fuel type; it is a plain class, not a data class, so equality is by
 * reference.
 */
package ru.cyrodor.gasstations.new_design.features.charging.model

class FuelTypeUi(
    val id: Int,
    val title: String,
    val color: String,
    val isTaneko: Boolean,
    val ordinal: Int?
) {

    val fullTitle: String
        get() {
            // Example: title "АИ-95" with isTaneko true gives "АИ-95 Танеко"; with isTaneko false
            // the title is returned unchanged.
            return if (isTaneko) "$title Танеко"
            else title
        }
}
