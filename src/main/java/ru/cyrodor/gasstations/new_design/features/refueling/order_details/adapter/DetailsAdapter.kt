/*
 * Turns a list of DetailsTransactionUi into DetailsTransactionView rows that are created in code
 * and filled by bind. Rows are matched by id and redrawn when the items are not equal.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.order_details.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.refueling.order_details.model.DetailsTransactionUi
import ru.cyrodor.gasstations.new_design.features.refueling.order_details.view.DetailsTransactionView

/**
 * Label and value rows of an order's details, one DetailsTransactionView each.
 */
class DetailsAdapter : ListAdapter<DetailsTransactionUi, DetailsAdapter.ViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DetailsTransactionView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // bind runs on recycled views, so it must overwrite everything a previous item set.
        holder.view.bind(getItem(position))
    }

    class ViewHolder(val view: DetailsTransactionView) : RecyclerView.ViewHolder(view)

    private object DiffCallback : DiffUtil.ItemCallback<DetailsTransactionUi>() {
        /**
         * Equal ids mean the same row, so an item whose other fields change is updated in place
         * rather than removed and re-added.
         */
        override fun areItemsTheSame(oldItem: DetailsTransactionUi, newItem: DetailsTransactionUi): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: DetailsTransactionUi, newItem: DetailsTransactionUi): Boolean =
            oldItem == newItem
    }
}
