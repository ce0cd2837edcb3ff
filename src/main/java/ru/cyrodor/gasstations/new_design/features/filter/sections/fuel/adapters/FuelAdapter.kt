/*
 * Shows FuelItem entries (fuel, connector, separator) in a RecyclerView, diffs them with DiffUtil
 * and reports taps through doOnItemClick. The diff callback matches items by id and emits
 * PAYLOAD_SELECT_CHANGED when the selection flag differs. The payload-aware onBindViewHolder then
 * calls updateSelection with animation instead of doing a full bind. Holders are created per view
 * type from getItemViewType, and fuel and connector holders get their click listeners once, at
 * creation.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import ru.cyrodor.gasstations.new_design.features.common.lists.ClickableListItem
import ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.models.FuelItem
import ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.views.ConnectorItemView
import ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.views.FuelItemView
import ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.views.SeparatorItemView

/**
 * doOnItemClick is a var that each click listener reads at click time, so assigning a new lambda
 * also affects holders that already exist.
 */
class FuelAdapter(override var doOnItemClick: (FuelItem) -> Unit) :
    ListAdapter<FuelItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<FuelItem>() {
        override fun areItemsTheSame(
            oldItem: FuelItem,
            newItem: FuelItem,
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: FuelItem,
            newItem: FuelItem,
        ): Boolean {
            return oldItem == newItem
        }

        /**
         * A non-null payload makes the list call the three-argument onBindViewHolder with it. The
         * inherited getChangePayload returns null, so other content changes get a full bind.
         */
        override fun getChangePayload(oldItem: FuelItem, newItem: FuelItem): Any? {
            return when {
                oldItem.isSelected != newItem.isSelected -> PAYLOAD_SELECT_CHANGED
                else -> super.getChangePayload(oldItem, newItem)
            }
        }
    }), ClickableListItem<FuelItem> {

    companion object {
        const val VIEW_TYPE_FUEL = 1
        const val VIEW_TYPE_CONNECTOR = 2
        const val VIEW_TYPE_SEPARATOR = 3

        const val PAYLOAD_SELECT_CHANGED = "payload_select"
    }

    class FuelViewHolder(val view: FuelItemView) : RecyclerView.ViewHolder(view)
    class ConnectorViewHolder(val view: ConnectorItemView) : RecyclerView.ViewHolder(view)
    class SeparatorViewHolder(val view: SeparatorItemView) : RecyclerView.ViewHolder(view)

    // The when has no else, so it compiles only while it covers every FuelItem subtype. A new
    // subtype needs its own view type here and a branch in onCreateViewHolder.
    override fun getItemViewType(position: Int): Int {
        val element = getItem(position)

        return when (element) {
            is FuelItem.Fuel -> VIEW_TYPE_FUEL
            is FuelItem.Connector -> VIEW_TYPE_CONNECTOR
            is FuelItem.Separator -> VIEW_TYPE_SEPARATOR
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context

        return when (viewType) {
            VIEW_TYPE_FUEL -> {
                FuelItemView(context).let { view ->
                    FuelViewHolder(view).apply {
                        view.setOnClickListener {
                            // The position is looked up at click time rather than captured, so a
                            // recycled holder reports its current item. NO_POSITION occurs while
                            // the holder is being removed or an update is pending, and such clicks
                            // are ignored.
                            val position = bindingAdapterPosition
                            if (position != RecyclerView.NO_POSITION) {
                                doOnItemClick(getItem(position))
                            }
                        }
                    }
                }
            }

            VIEW_TYPE_CONNECTOR -> {
                ConnectorItemView(context).let { view ->
                    ConnectorViewHolder(view).apply {
                        view.setOnClickListener {
                            val position = bindingAdapterPosition
                            if (position != RecyclerView.NO_POSITION) {
                                doOnItemClick(getItem(position))
                            }
                        }
                    }
                }
            }

            // Separators get no click listener and nothing in onBindViewHolder binds them.
            VIEW_TYPE_SEPARATOR -> {
                SeparatorViewHolder(
                    view = SeparatorItemView(context)
                )
            }

            else -> throw IllegalArgumentException("Unsupported view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is FuelViewHolder -> {
                holder.view.bind(getItem(position) as FuelItem.Fuel)
            }

            is ConnectorViewHolder -> {
                holder.view.bind(getItem(position) as FuelItem.Connector)
            }
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // An empty payload list means a first bind or a full change, so it falls back to the full
        // bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            payloads.forEach { payload ->
                if (payload == PAYLOAD_SELECT_CHANGED) {
                    when (holder) {
                        is FuelViewHolder -> {
                            // If the item at this position is not a Fuel, the as? with return
                            // leaves the whole onBindViewHolder and skips any remaining payloads.
                            val fuel = getItem(position).let { it as? FuelItem.Fuel ?: return }
                            holder.view.updateSelection(
                                isSelected = fuel.isSelected,
                                color = fuel.color,
                                animated = true,
                            )
                        }

                        is ConnectorViewHolder -> {
                            val connector =
                                getItem(position).let { it as? FuelItem.Connector ?: return }
                            holder.view.updateSelection(
                                isSelected = connector.isSelected,
                                color = connector.color,
                                animated = true,
                            )
                        }
                    }
                }
            }
        }
    }
}
