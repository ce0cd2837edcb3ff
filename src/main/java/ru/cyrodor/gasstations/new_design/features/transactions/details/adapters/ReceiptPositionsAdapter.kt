/*
 * Turns a list of ReceiptPosition into ReceiptPositionItemView rows that are built in code and
 * filled by bind. The diff callback is written inline in the constructor call. Both the adapter
 * and its holder are visible only within the module.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.details.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.transactions.details.models.ReceiptPosition
import ru.cyrodor.gasstations.new_design.features.transactions.details.views.ReceiptPositionItemView

/**
 * Rows of the purchased positions in a transaction's receipt; rows are matched by position id.
 */
internal class ReceiptPositionsAdapter : ListAdapter<ReceiptPosition, ReceiptPositionsAdapter.ItemViewHolder>(
    object : DiffUtil.ItemCallback<ReceiptPosition>() {

        /**
         * Two positions with the same id are treated as one item by the diff.
         */
        override fun areItemsTheSame(oldItem: ReceiptPosition, newItem: ReceiptPosition): Boolean =
            oldItem.id == newItem.id

        /**
         * A position with the same id but different fields is redrawn in place.
         */
        override fun areContentsTheSame(oldItem: ReceiptPosition, newItem: ReceiptPosition): Boolean =
            oldItem == newItem
    }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(ReceiptPositionItemView(parent.context))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // bind runs on recycled views, so it must overwrite everything a previous position set.
        holder.view.bind(getItem(position))
    }

    internal class ItemViewHolder(val view: ReceiptPositionItemView) : RecyclerView.ViewHolder(view)
}
