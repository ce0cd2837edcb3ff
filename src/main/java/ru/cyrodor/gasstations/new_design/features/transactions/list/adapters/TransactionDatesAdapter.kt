/*
 * Shows month entries through a ListAdapter. DiffUtil treats entries with the same month and year
 * as the same item and compares whole values for content, so flipping isCurrent rebinds just the
 * affected rows. A click reports the adapter position and the item to the optional callback.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.list.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.transactions.list.models.TransactionDateUi
import ru.cyrodor.gasstations.new_design.features.transactions.list.views.TransactionDateItemView

internal class TransactionDatesAdapter(
    private val onDateSelected: ((Int, date: TransactionDateUi) -> Unit)? = null
) : ListAdapter<TransactionDateUi, TransactionDatesAdapter.Holder>(object : DiffUtil.ItemCallback<TransactionDateUi>() {
    override fun areItemsTheSame(oldItem: TransactionDateUi, newItem: TransactionDateUi): Boolean =
        oldItem.month == newItem.month && oldItem.year == newItem.year

    override fun areContentsTheSame(oldItem: TransactionDateUi, newItem: TransactionDateUi): Boolean =
        oldItem == newItem

}) {

    class Holder(view: TransactionDateItemView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        /**
         * The listener is set once per holder and reads the position at click time, so it stays
         * correct after rebinding or list changes.
         */
        val holder = Holder(TransactionDateItemView(parent.context))

        (holder.itemView as TransactionDateItemView).setOnClickListener {
            holder.absoluteAdapterPosition.also {
                // NO_POSITION means the holder is no longer tied to an item, for example during
                // removal, so such clicks are dropped.
                if (it != RecyclerView.NO_POSITION) onDateSelected?.invoke(it, getItem(it))
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val view = (holder.itemView as? TransactionDateItemView?) ?: return
        view.bind(getItem(position))
    }
}
