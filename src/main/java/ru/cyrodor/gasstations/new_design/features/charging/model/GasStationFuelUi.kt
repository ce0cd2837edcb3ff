/*
 * Child fuel row for ExpandableAdapter lists that also satisfies FuelRowUi, exposing its own price
 * strings through that interface.
 */
package ru.cyrodor.gasstations.new_design.features.charging.model

import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter
import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue
import ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models.FuelRowUi

/**
 * By default it is a leaf row with no children and not expandable; state is a var, so changing it
 * changes data-class equality.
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
     * Both price getters pass the raw fields through unchanged, so a null discountPrice becomes a
     * null discountPriceText.
     */
    override val mainPriceText: String
        get() = price
    override val discountPriceText: String?
        get() = discountPrice
}
