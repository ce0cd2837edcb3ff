/*
 * Represents one connector type as a selectable, non-expandable child row in an expandable list,
 * and also carries the price fields required by its parent type.
 */
package ru.cyrodor.gasstations.new_design.features.charging.model

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter
import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter.Item
import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter.Item.State
import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter.Type
import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue
import ru.cyrodor.gasstations.new_design.features.gas_station.models.MainFuel

data class ConnectorTypeUi(
    override val id: String,
    override val title: StringValue,
    val backendId: String,
    val iconUrl: String?,
    override val color: Int,
    var isSelected: Boolean = false,

    override val type: Type = Type.CHILD_FUEL,
    override val children: List<Item>? = null,
    override val isExpandable: Boolean = false,
    override var state: State = State.INITIAL,
    override val customIcon: Int? = null,

    override val currency: Currency = Currency.RUB,
    override val price: Double,
    override val discountPrice: Double?,
    override val isTaneko: Boolean = false,
) : MainFuel(), ExpandableAdapter.Item
