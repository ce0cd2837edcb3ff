/*
 * Describes a parent row of the expandable list that groups child items under one title.
 */
package ru.cyrodor.gasstations.new_design.features.spring.models

import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter
import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue

/**
 * By default this is a PARENT row with id "0" that starts EXPANDED with isExpandable false. state
 * is its only mutable field.
 */
data class FeatureCategoryUi(
    override val type: ExpandableAdapter.Type = ExpandableAdapter.Type.PARENT,
    override val id: String = "0",
    override val title: StringValue,
    override val children: List<ExpandableAdapter.Item>?,
    override val isExpandable: Boolean = false,
    override var state: ExpandableAdapter.Item.State = ExpandableAdapter.Item.State.EXPANDED,
    override val customIcon: Int? = null
) : ExpandableAdapter.Item
