/*
 * Shows a list of ServiceUi items in a RecyclerView, one ServiceItemView per row, and reports row
 * taps through a replaceable callback. ListAdapter diffs each submitted list, matching rows by id.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr.services.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.gasstations.new_design.features.common.lists.ClickableListItem
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr.services.models.ServiceUi
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr.services.views.ServiceItemView

class ServicesAdapter(
    doOnItemClick: (ServiceUi) -> Unit
) : ListAdapter<ServiceUi, ServicesAdapter.ItemViewHolder>(
    object : DiffUtil.ItemCallback<ServiceUi>() {
        /**
         * Equal ids mean the same row, so an edited item updates in place.
         */
        override fun areItemsTheSame(oldItem: ServiceUi, newItem: ServiceUi): Boolean =
            oldItem.id == newItem.id

        /**
         * Data class equality compares id, title and img, so a change to any field rebinds the
         * row.
         */
        override fun areContentsTheSame(oldItem: ServiceUi, newItem: ServiceUi): Boolean =
            oldItem == newItem
    }
), ClickableListItem<ServiceUi> {

    init {
        setHasStableIds(false)
    }

    // This is a var, and the listener reads it at click time, so a reassigned callback takes
    // effect on existing rows.
    override var doOnItemClick: (ServiceUi) -> Unit = doOnItemClick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            ServiceItemView(parent.context)
        ).apply {
            view.setOnClickListener {
                // A removed or detached holder reports NO_POSITION, and then the tap is ignored
                // rather than reading a bad index.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    doOnItemClick(getItem(position))
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.view.bind(getItem(position))
    }

    class ItemViewHolder(val view: ServiceItemView) : RecyclerView.ViewHolder(view)
}
