/*
 * Fuel row item for ExpandableAdapter lists, with a color and optional main and discount price
 * texts.
 */
package ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models

import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter

interface FuelRowUi : ExpandableAdapter.Item {
    val color: Int
    val isTaneko: Boolean
    val mainPriceText: String?
    val discountPriceText: String?
}
