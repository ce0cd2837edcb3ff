/*
 * Child service row for ExpandableAdapter lists, with an optional icon string beside the title.
 */
package ru.cyrodor.gasstations.new_design.features.charging.model

import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter
import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue

/**
 * Its defaults make it a non-expandable CHILD_SERVICE leaf with no children, and customIcon is a
 * separate nullable Int.
 */
data class GasStationServiceUi(
    val icon: String?,
    override val type: ExpandableAdapter.Type = ExpandableAdapter.Type.CHILD_SERVICE,
    override val id: String,
    override val title: StringValue,
    override val children: List<ExpandableAdapter.Item>? = null,
    override val isExpandable: Boolean = false,
    override var state: ExpandableAdapter.Item.State = ExpandableAdapter.Item.State.INITIAL,
    override val customIcon: Int? = null
) : ExpandableAdapter.Item
