/*
 * Describes one service row as an ExpandableAdapter.Item. By default it is a CHILD_SERVICE leaf
 * that cannot expand and has no children.
 */
package ru.cyrodor.gasstations.new_design.features.gas_station.models

import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter
import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue

data class ServiceUi(
    val iconUrl: String?,
    override val type: ExpandableAdapter.Type = ExpandableAdapter.Type.CHILD_SERVICE,
    override val id: String,
    override val title: StringValue,
    override val children: List<ExpandableAdapter.Item>? = null,
    override val isExpandable: Boolean = false,
    override var state: ExpandableAdapter.Item.State = ExpandableAdapter.Item.State.INITIAL,
    override val customIcon: Int? = null,
) : ExpandableAdapter.Item
