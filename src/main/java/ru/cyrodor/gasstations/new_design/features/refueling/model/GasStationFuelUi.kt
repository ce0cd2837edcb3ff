/*
 * A fuel child row for the expandable list that also serves as a FuelRowUi. It defaults to
 * CHILD_FUEL, is not expandable and has no children. Its two price strings are exposed as the
 * interface's price texts.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.model

import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter
import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue
import ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models.FuelRowUi

/**
 * The state is a constructor var, so changing it changes the result of equals between two
 * otherwise equal rows.
 */
data class GasStationFuelUi(
    override val color: Int,
    val price: String,
    val discountPrice: String?,
    override val isTaneko: Boolean,
    val ordinal: Int,
    override val type: ExpandableAdapter.Type = ExpandableAdapter.Type.CHILD_FUEL,
    override val id: String,
    override val title: StringValue,
    override val children: List<ExpandableAdapter.Item>? = null,
    override val isExpandable: Boolean = false,
    override var state: ExpandableAdapter.Item.State = ExpandableAdapter.Item.State.INITIAL,
    override val customIcon: Int? = null
) : FuelRowUi {
    /**
     * The interface allows null here, but the value is never null, since price is a non-null
     * String read on each access.
     */
    override val mainPriceText: String? get() = price
    /**
     * A missing discount passes through as a null discountPriceText.
     */
    override val discountPriceText: String? get() = discountPrice
}
