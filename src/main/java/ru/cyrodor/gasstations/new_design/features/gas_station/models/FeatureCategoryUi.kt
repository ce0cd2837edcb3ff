/*
 * Models a parent row of an ExpandableAdapter list that groups child items under a title and
 * expands by default.
 */
package ru.cyrodor.gasstations.new_design.features.gas_station.models

import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter
import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue

/**
 * Callers must pass children because it has no default, though null is allowed; state is mutable
 * and counts toward data-class equality.
 */
data class FeatureCategoryUi(
    override val type: ExpandableAdapter.Type = ExpandableAdapter.Type.PARENT,
    override val id: String,
    override val title: StringValue,
    override val children: List<ExpandableAdapter.Item>?,
    override val isExpandable: Boolean = true,
    override var state: ExpandableAdapter.Item.State = ExpandableAdapter.Item.State.INITIAL,
    override val customIcon: Int? = null
) : ExpandableAdapter.Item
