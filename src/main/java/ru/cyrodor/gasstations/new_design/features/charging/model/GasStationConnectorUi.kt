/*
 * Holds one gas station connector as a FuelRowUi row, by default a non-expandable CHILD_FUEL leaf
 * with no children, and derives its price texts from minPrice and minDiscountPrice.
 */
package ru.cyrodor.gasstations.new_design.features.charging.model

import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter
import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter.Item
import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue
import ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models.FuelRowUi

/**
 * Unlike FuelUi, currency is kept as the raw currencyCode string and prices are minimums; color
 * and customIcon fulfil FuelRowUi members.
 */
data class GasStationConnectorUi(
    override val type: ExpandableAdapter.Type = ExpandableAdapter.Type.CHILD_FUEL,
    override val id: String,
    override val title: StringValue,
    override val children: List<Item>? = null,
    override val isExpandable: Boolean = false,
    override var state: Item.State = Item.State.INITIAL,

    val gasStationId: String,
    override val color: Int,
    val iconDark: String?,
    val iconLight: String?,
    val ordinal: Int,
    val typeId: String,
    val updated: Double,
    val minPrice: Double,
    val minDiscountPrice: Double?,
    val currencyCode: String,
    override val customIcon: Int?,
) : FuelRowUi {
    /**
     * Plain Double.toString, so a minPrice of 50.0 gives "50.0", with no rounding or currency
     * added.
     */
    override val mainPriceText: String
        get() = minPrice.toString()

    // A zero discount price is treated as no discount
    override val discountPriceText: String?
        get() = minDiscountPrice?.takeIf { it != 0.0 }?.toString()

    /**
     * Fixed for every connector row, whatever its other fields hold.
     */
    override val isTaneko: Boolean
        get() = false
}
