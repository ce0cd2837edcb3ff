/*
 * Lists ReceiptUi items in a RecyclerView, drawing each one with a ReceiptItemView. Diffing treats
 * two receipts as the same row when their links match, and redraws that row when any other field
 * differs. A click reports the item at the holder's current position to doOnItemClick, which is a
 * var and can be swapped after the adapter is built.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.details.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.common.lists.ClickableListItem
import ru.cyrodor.gasstations.new_design.features.transactions.details.models.ReceiptUi
import ru.cyrodor.gasstations.new_design.features.transactions.details.views.ReceiptItemView

class ReceiptAdapter(
    override var doOnItemClick: (ReceiptUi) -> Unit,
) : ListAdapter<ReceiptUi, ReceiptAdapter.Holder>(
    object : DiffUtil.ItemCallback<ReceiptUi>() {
        override fun areItemsTheSame(oldItem: ReceiptUi, newItem: ReceiptUi): Boolean {
            return oldItem.link == newItem.link
        }

        override fun areContentsTheSame(oldItem: ReceiptUi, newItem: ReceiptUi): Boolean {
            return oldItem == newItem
        }
    }
), ClickableListItem<ReceiptUi> {

    class Holder(val view: ReceiptItemView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(ReceiptItemView(parent.context))
            .also { holder ->
                holder.view.setOnClickListener {
                    // Read when the click happens rather than at bind time, so rows moved by a
                    // diff still report their own item. While a row is being removed the position
                    // is NO_POSITION and the click is dropped.
                    val position = holder.absoluteAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        doOnItemClick(getItem(position))
                    }
                }
            }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.view.bind(item)
    }
}
