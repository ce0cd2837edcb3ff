/*
 * Represents a priced fuel as an item of an expandable list, so the list adapter can read its id,
 * title, type, children and expand state alongside its price data.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.model

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter
import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue

/**
 * The state property is a var, so it can change in place, and as a data class property it also
 * counts in equals and hashCode.
 */
data class FuelUi(
    override val id: String,
    override val title: StringValue,
    val color: Int,
    val isTaneko: Boolean,
    val ordinal: Int,
    val currency: Currency,
    val price: Double,
    val discountPrice: Double?,
    override val type: ExpandableAdapter.Type,
    override val children: List<ExpandableAdapter.Item>?,
    override val isExpandable: Boolean,
    override var state: ExpandableAdapter.Item.State,
    override val customIcon: Int? = null,
) : ExpandableAdapter.Item
