/*
 * Parent row model for ExpandableAdapter lists, holding child items and defaulting to expandable.
 */
package ru.cyrodor.gasstations.new_design.features.charging.model

import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter
import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue

/**
 * Because state is a var inside a data class, changing it alters equals and hashCode results for
 * the same instance.
 */
data class GasStationFeatureCategoryUi(
    override val type: ExpandableAdapter.Type = ExpandableAdapter.Type.PARENT,
    override val id: String,
    override val title: StringValue,
    override val children: List<ExpandableAdapter.Item>?,
    override val isExpandable: Boolean = true,
    override var state: ExpandableAdapter.Item.State = ExpandableAdapter.Item.State.INITIAL,
    override val customIcon: Int? = null
) : ExpandableAdapter.Item
