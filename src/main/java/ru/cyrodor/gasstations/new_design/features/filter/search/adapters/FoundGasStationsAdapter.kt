/*
 * Shows gas station search results in a RecyclerView and passes the tapped row's station to
 * doOnItemClick. The DiffUtil callback compares rows first by id and then by full content.
 */
package ru.cyrodor.gasstations.new_design.features.filter.search.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.gasstations.new_design.features.common.lists.ClickableListItem
import ru.cyrodor.gasstations.new_design.features.filter.search.models.FoundGasStationUi
import ru.cyrodor.gasstations.new_design.features.filter.search.views.FoundGasStationItemView

internal class FoundGasStationsAdapter(
    override var doOnItemClick: (gasStation: FoundGasStationUi) -> Unit
) : ListAdapter<FoundGasStationUi, FoundGasStationsAdapter.FoundGasStationViewHolder>(
    object : DiffUtil.ItemCallback<FoundGasStationUi>() {
        /**
         * Rows with the same id count as the same item, so DiffUtil animates a change or move
         * instead of a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: FoundGasStationUi, newItem: FoundGasStationUi): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Uses data class equality, so a change to number or address rebinds the row.
         */
        override fun areContentsTheSame(oldItem: FoundGasStationUi, newItem: FoundGasStationUi): Boolean {
            return oldItem == newItem
        }
    }
), ClickableListItem<FoundGasStationUi> {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FoundGasStationViewHolder {
        val holder = FoundGasStationViewHolder(
            FoundGasStationItemView(parent.context)
        )

        // The listener is set once per holder and reads the position at click time, because the
        // holder is reused for different rows.
        holder.view.setOnClickListener {
            val position = holder.bindingAdapterPosition
            // NO_POSITION can occur while a row is being removed or the list is updating, and
            // getItem would throw for it, so such clicks are dropped.
            if (position != RecyclerView.NO_POSITION) {
                val gasStation = getItem(position)
                doOnItemClick(gasStation)
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: FoundGasStationViewHolder, position: Int) {
        holder.view.bind(getItem(position))
    }

    class FoundGasStationViewHolder(val view: FoundGasStationItemView) : RecyclerView.ViewHolder(view)
}
