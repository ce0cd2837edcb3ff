/*
 * Models one fuel that is both a MainFuel and a leaf row of an ExpandableAdapter list, so one
 * object carries price data and list-item fields.
 */
package ru.cyrodor.gasstations.new_design.features.gas_station.models

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter
import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue

/**
 * The first five properties override MainFuel members, and only discountPrice may be null; type
 * defaults to CHILD_FUEL, with no children and no expansion.
 */
data class FuelUi(
    override val color: Int,
    override val currency: Currency,
    override val price: Double,
    override val discountPrice: Double?,
    override val isTaneko: Boolean,
    override val type: ExpandableAdapter.Type = ExpandableAdapter.Type.CHILD_FUEL,
    override val id: String,
    override val title: StringValue,
    override val children: List<ExpandableAdapter.Item>? = null,
    override val isExpandable: Boolean = false,
    override var state: ExpandableAdapter.Item.State = ExpandableAdapter.Item.State.INITIAL,
    override val customIcon: Int? = null
) : MainFuel(), ExpandableAdapter.Item
