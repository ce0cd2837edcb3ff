/*
 * Shows dashboard rows as QR-style views: either an active order, titled as filling or charging
 * with its completed fuel quantity, or a repeat-refuel prompt. getItemViewType passes each item's
 * type ordinal to onCreateViewHolder, which picks the click behaviour. onBindViewHolder sets the
 * title and colour by the same type. Clicks go out through two nullable callbacks the owner
 * assigns.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.dashboard.models.active_orders.ActiveListItem
import ru.cyrodor.gasstations.new_design.features.dashboard.models.active_orders.ActiveOrderListItem
import ru.cyrodor.gasstations.new_design.features.dashboard.views.QrActiveOrderView
import ru.cyrodor.gasstations.presentation.R

/**
 * DiffUtil matches rows by id, so an order whose fields change keeps its row and is only rebound;
 * full equality decides whether rebinding is needed.
 */
class ActiveOrderAdapter :
    ListAdapter<ActiveOrderListItem, ActiveOrderAdapter.ItemViewHolder>(
        object : DiffUtil.ItemCallback<ActiveOrderListItem>() {
            override fun areItemsTheSame(oldItem: ActiveOrderListItem, newItem: ActiveOrderListItem) : Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: ActiveOrderListItem, newItem: ActiveOrderListItem) : Boolean {
                return oldItem == newItem
            }

        }
    ) {

    // Read at tap time, so it may be set after the adapter is attached; while null, taps on active
    // orders do nothing.
    var onActiveOrderClick: ((orderId: String, gasStationId: String, needMoney: Boolean) -> Unit)? = null
    var onRepeatRefuelingClick: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Ordinals come from getItemViewType, so both sides stay in step even if Type is
        // reordered; an ordinal other than ACTIVE's or REPEAT_REFUEL's throws.
        return when (viewType) {
            ActiveOrderListItem.Type.ACTIVE.ordinal -> {
                ItemViewHolder(QrActiveOrderView(parent.context)).apply {
                    view.setOnClickListener {
                        // The listener is attached once per holder, so the position is looked up
                        // on each tap to find the item shown now; NO_POSITION taps are dropped.
                        val position = absoluteAdapterPosition
                        if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                        // The cast holds because this holder is created only for the ACTIVE view
                        // type, which getItemViewType takes from the item itself.
                        with(getItem(position) as ActiveListItem) {
                            onActiveOrderClick?.invoke(id, gasStationId, isRefueling)
                        }
                    }
                }
            }
            ActiveOrderListItem.Type.REPEAT_REFUEL.ordinal -> {
                ItemViewHolder(QrActiveOrderView(parent.context)).apply {
                    view.setOnClickListener {
                        onRepeatRefuelingClick?.invoke()
                    }
                }
            }
            else -> throw IllegalArgumentException("Invalid type of view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        when (item.type) {
            ActiveOrderListItem.Type.ACTIVE -> {
                item as ActiveListItem

                // For example, a refueling order gets the filling string in green, otherwise the
                // charging string in orange; either is formatted with fuelQuantityComplete.
                val title =
                    if (item.isRefueling) R.string.active_order_view_filling else R.string.active_order_view_charging

                val color =
                    if (item.isRefueling) ru.cyrodor.ui.R.color.green_base else ru.cyrodor.ui.R.color.orange_base_text

                holder.view.setTitle(
                    holder.view.context.getString(title, item.fuelQuantityComplete),
                    color
                )
            }

            ActiveOrderListItem.Type.REPEAT_REFUEL -> {

                holder.view.setTitle(
                    holder.view.context.getString(R.string.active_order_view_repeat_refuel),
                    ru.cyrodor.ui.R.color.black_base
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.ordinal
    }

    class ItemViewHolder(val view:QrActiveOrderView):RecyclerView.ViewHolder(view)
}
