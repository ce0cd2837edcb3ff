/*
 * Shows payment methods in a RecyclerView with one PaymentMethodItemView per row, diffing each
 * submitted list by id and by full equality. Remove and checked-change events from a row become
 * the matching PaymentMethodUi and go to onDelete and onSelect, which the owner assigns.
 */
package ru.cyrodor.gasstations.new_design.features.payment_methods.list.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.payment_methods.list.models.PaymentMethodUi
import ru.cyrodor.gasstations.new_design.features.payment_methods.list.views.PaymentMethodItemView

class PaymentMethodsAdapter :
    ListAdapter<PaymentMethodUi, PaymentMethodsAdapter.Holder>(object :
        DiffUtil.ItemCallback<PaymentMethodUi>() {
        override fun areContentsTheSame(
            oldItem: PaymentMethodUi,
            newItem: PaymentMethodUi
        ): Boolean {
            return oldItem == newItem
        }

        /**
         * Rows are matched by id, so a method whose flags change keeps its row and is only
         * rebound, because data-class equality in areContentsTheSame then fails.
         */
        override fun areItemsTheSame(oldItem: PaymentMethodUi, newItem: PaymentMethodUi): Boolean {
            return oldItem.id == newItem.id
        }
    }) {

    var onSelect: ((PaymentMethodUi) -> Unit)? = null
    var onDelete: ((PaymentMethodUi) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        val view = PaymentMethodItemView(context)
        val holder = Holder(view)

        // The position is looked up when the event fires, because holders are recycled; events
        // arriving at NO_POSITION are dropped.
        view.onRemoveListener = {
            val position = holder.absoluteAdapterPosition
            if (position != RecyclerView.NO_POSITION) onDelete?.invoke(getItem(position))
        }
        view.onCheckedChangeListener = {
            val position = holder.absoluteAdapterPosition
            if (position != RecyclerView.NO_POSITION) onSelect?.invoke(getItem(position))
        }

        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.view.bind(getItem(position))
    }

    class Holder(val view: PaymentMethodItemView) : RecyclerView.ViewHolder(view)
}
