/*
 * Renders a flat list of expandable items: collapsible category headers plus fuel, service and
 * current-price child rows, each kind in its own view class. The view type from ExpandableAdapter
 * is an ordinal of ExpandableAdapter.Type, and onCreateViewHolder uses it to pick the holder.
 * onBindViewHolder then picks the model cast from the holder's class, so a row's view type and its
 * item class must match. Header clicks go through the base class's onParentClick before the
 * injected doOnItemClick callback sees the item.
 */
package ru.cyrodor.gasstations.new_design.features.gas_station.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.gasstations.new_design.features.common.lists.ClickableListItem
import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter
import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableParentItemView
import ru.cyrodor.gasstations.new_design.features.gas_station.models.CurrentPrice
import ru.cyrodor.gasstations.new_design.features.gas_station.models.MainFuel
import ru.cyrodor.gasstations.new_design.features.gas_station.models.ServiceUi
import ru.cyrodor.gasstations.new_design.features.gas_station.views.CurrentPriceItemView
import ru.cyrodor.gasstations.new_design.features.gas_station.views.FuelItemView
import ru.cyrodor.gasstations.new_design.features.gas_station.views.ServiceItemView
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.getIntDimen

/**
 * doOnItemClick is a var, so it can be replaced after construction, and every later click uses the
 * new value.
 */
class FeatureAdapter(
    override var doOnItemClick: (ExpandableAdapter.Item) -> Unit
) : ExpandableAdapter<RecyclerView.ViewHolder>(), ClickableListItem<ExpandableAdapter.Item> {

    class ParentViewHolder(val view: ExpandableParentItemView) : RecyclerView.ViewHolder(view)

    class ChildFuelViewHolder(val view: FuelItemView) : RecyclerView.ViewHolder(view)

    class ChildServiceViewHolder(val view: ServiceItemView) : RecyclerView.ViewHolder(view)

    class ChildFuelCurrentPriceViewHolder(val view: CurrentPriceItemView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when {
            /**
             * Header views get full width and a fixed height from R.dimen.parent_item_height,
             * while child views are created without explicit layout params.
             */
            viewType == ExpandableAdapter.Type.PARENT.ordinal -> {
                ExpandableParentItemView(parent.context).let {
                    it.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        it.getIntDimen(R.dimen.parent_item_height)
                    )
                    val holder = ParentViewHolder(it)
                    it.setOnClickListener {
                        // A holder that is being removed or is not yet laid out reports
                        // NO_POSITION, and indexing items with it would fail, so such clicks are
                        // dropped.
                        if (holder.absoluteAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                        onParentClick(holder.absoluteAdapterPosition)
                        // The position is read again after onParentClick, so the callback gets
                        // whatever item sits at that position once onParentClick has run.
                        doOnItemClick.invoke(items[holder.absoluteAdapterPosition])
                    }
                    holder
                }
            }

            viewType == ExpandableAdapter.Type.CHILD_FUEL_CURRENT_PRICE.ordinal -> ChildFuelCurrentPriceViewHolder(
                CurrentPriceItemView(parent.context)
            )

            viewType == ExpandableAdapter.Type.CHILD_FUEL.ordinal -> ChildFuelViewHolder(FuelItemView(parent.context))

            viewType == ExpandableAdapter.Type.CHILD_SERVICE.ordinal -> ChildServiceViewHolder(
                ServiceItemView(parent.context)
            )

            else -> throw Exception("${this::class}: viewType is not implemented!")
        }

    /**
     * Holder classes not listed here are left unbound, and a mismatch between a row's view type
     * and its item class throws ClassCastException at the cast.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ParentViewHolder -> holder.view.bind(items[position] as ExpandableAdapter.Item)
            is ChildFuelViewHolder -> holder.view.bind(items[position] as MainFuel)
            is ChildServiceViewHolder -> holder.view.bind(items[position] as ServiceUi)
            is ChildFuelCurrentPriceViewHolder -> holder.view.bind(items[position] as CurrentPrice)
        }
    }
}
