/*
 * Models a current-price row as a leaf of an ExpandableAdapter list, so it has no children and
 * does not expand by default.
 */
package ru.cyrodor.gasstations.new_design.features.gas_station.models

import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter
import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue

/**
 * Because state is a var in a data class, changing it also changes what equals and hashCode
 * return.
 */
data class CurrentPrice(
    override val title: StringValue,
    override val type: ExpandableAdapter.Type = ExpandableAdapter.Type.CHILD_FUEL_CURRENT_PRICE,
    override val id: String,
    override val children: List<ExpandableAdapter.Item>? = null,
    override val isExpandable: Boolean = false,
    override var state: ExpandableAdapter.Item.State = ExpandableAdapter.Item.State.INITIAL,
    override val customIcon: Int? = null
) : ExpandableAdapter.Item
