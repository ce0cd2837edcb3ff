/*
 * Feeds a RecyclerView with ColumnRowUi rows of two kinds, fuel dispensers and electric
 * connectors. Both kinds are drawn by DispenserItemView, but each gets its own view type and
 * holder class. The DiffUtil callback matches dispenser rows by item id and treats any two
 * connector rows as the same row. Clicks are wired once per holder when it is created and reported
 * through doOnItemClick with the row found at that moment.
 */
package ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.gasstations.new_design.features.common.lists.ClickableListItem
import ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models.ColumnRowUi
import ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.view.DispenserItemView

class DispensersAdapter(
    override var doOnItemClick: (ColumnRowUi) -> Unit
) : ListAdapter<ColumnRowUi, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<ColumnRowUi>() {
        /**
         * Rows of different kinds are never the same. For example, an old Dispenser with id 3 and
         * a new Dispenser with id 3 whose fields changed count as one row; areContentsTheSame then
         * returns false, so that row is rebound in place.
         */
        override fun areItemsTheSame(oldItem: ColumnRowUi, newItem: ColumnRowUi): Boolean {
            return when {
                oldItem is ColumnRowUi.Electro && newItem is ColumnRowUi.Electro -> {
                    true
                }
                oldItem !is ColumnRowUi.Dispenser
                        || newItem !is ColumnRowUi.Dispenser -> {
                    false
                }
                else -> oldItem.item.id == newItem.item.id
            }
        }

        override fun areContentsTheSame(oldItem: ColumnRowUi, newItem: ColumnRowUi): Boolean {
            // Relies on the equality defined by ColumnRowUi; if two rows compare unequal, the row
            // is rebound.
            return oldItem == newItem
        }
    }
), ClickableListItem<ColumnRowUi> {

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ColumnRowUi.Dispenser -> ITEM_VIEW_FUEL_DISPENSER
            is ColumnRowUi.Electro -> ITEM_VIEW_CONNECTOR
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_FUEL_DISPENSER -> {
                val cell = DispenserItemView(parent.context)
                val res = FuelDispenserViewHolder(cell)
                // The position is looked up on each click rather than captured at bind time, so it
                // stays correct after list updates. NO_POSITION occurs while the holder is being
                // removed or waiting for layout, and such clicks are dropped.
                cell.setOnClickListener {
                    val adapterPosition = res.bindingAdapterPosition
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        doOnItemClick(getItem(adapterPosition))
                    }
                }

                res
            }
            ITEM_VIEW_CONNECTOR -> {
                val cell = DispenserItemView(parent.context)
                val res = ConnectorViewHolder(cell)
                cell.setOnClickListener {
                    val adapterPosition = res.bindingAdapterPosition
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        doOnItemClick(getItem(adapterPosition))
                    }
                }

                res
            }
            else -> throw IllegalArgumentException("Unsupported item view type: $viewType")
        }
    }

    // Each cast matches because getItemViewType chose the holder class from the same row kind.
    // Connector rows carry no item data to bind.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is ColumnRowUi.Dispenser -> (holder as FuelDispenserViewHolder).cell.bind(item.item)
            is ColumnRowUi.Electro -> (holder as ConnectorViewHolder).cell.bindElectro()
        }
    }

    class FuelDispenserViewHolder(val cell: DispenserItemView) : RecyclerView.ViewHolder(cell)
    class ConnectorViewHolder(val cell: DispenserItemView) : RecyclerView.ViewHolder(cell)

    private companion object {
        /**
         * The two values only need to be distinct; they are compared in onCreateViewHolder.
         */
        const val ITEM_VIEW_FUEL_DISPENSER = 1
        const val ITEM_VIEW_CONNECTOR = 2
    }
}
