/*
 * Kinds of info card; InfoRefuelingCardView gives CARD's title its own style.
 */
package ru.cyrodor.gasstations.new_design.features.charging.order_summary.model

enum class TypeInfoCard {
    CARD,
    COLUMN,
    FUEL_TYPE,
    SUM
}
