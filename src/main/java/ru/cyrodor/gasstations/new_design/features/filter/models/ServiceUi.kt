/*
 * Service choice shaped as an ExpandableAdapter item; by default it is an unselected,
 * non-expandable child with no children, initial state and no custom icon.
 */
package ru.cyrodor.gasstations.new_design.features.filter.models

import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter.Item
import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter.Type
import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue

/**
 * Unlike FuelUi, isSelected is a val, so changing selection needs a copy, while state stays
 * mutable in place.
 */
data class ServiceUi(
    val isSelected: Boolean = false,
    override val type: Type = Type.CHILD,
    override val id: String,
    override val title: StringValue,
    override val children: List<Item>? = null,
    override val isExpandable: Boolean = false,
    override var state: Item.State = Item.State.INITIAL,
    override val customIcon: Int? = null
) : Item
