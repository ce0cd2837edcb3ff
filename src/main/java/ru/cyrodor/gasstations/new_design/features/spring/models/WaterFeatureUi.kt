/*
 * Describes one child row of the expandable list, showing an impurity and its concentration.
 */
package ru.cyrodor.gasstations.new_design.features.spring.models

import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter
import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue

/**
 * By default this is a CHILD leaf with no children, not expandable, in INITIAL state.
 * concentration is ready-made text and is its only field outside ExpandableAdapter.Item.
 */
data class WaterFeatureUi(
    val concentration: String,
    override val type: ExpandableAdapter.Type = ExpandableAdapter.Type.CHILD,
    override val id: String,
    override val title: StringValue,
    override val children: List<ExpandableAdapter.Item>? = null,
    override val isExpandable: Boolean = false,
    override var state: ExpandableAdapter.Item.State = ExpandableAdapter.Item.State.INITIAL,
    override val customIcon: Int? = null
) : ExpandableAdapter.Item
