/*
 * Holds one fuel entry as an ExpandableAdapter item, pairing the adapter's tree fields with the
 * fuel's price, optional discount price, currency, ordinal and display color.
 */
package ru.cyrodor.gasstations.new_design.features.charging.model

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter
import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter.Item
import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue

/**
 * state is the only var, so an item's expansion state can change in place; being a data class
 * property, it also takes part in equals and hashCode.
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
    override val children: List<Item>?,
    override val isExpandable: Boolean,
    override var state: Item.State,
    override val customIcon: Int? = null,
) : Item
