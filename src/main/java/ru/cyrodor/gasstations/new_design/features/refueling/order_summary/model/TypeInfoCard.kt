/*
 * Names the kinds of info card that the card view picks title styles by.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.order_summary.model

enum class TypeInfoCard {
    CARD,
    COLUMN,
    FUEL_TYPE,
    SUM
}
