/*
 * Shows the details of a running charge as title and value rows. Each item is turned into the
 * refuelling details row model, and DiffUtil matches rows by item type.
 */
package ru.cyrodor.gasstations.new_design.features.charging.progress.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.charging.progress.ChargingDetailsItem
import ru.cyrodor.gasstations.new_design.features.refueling.order_details.model.DetailsTransactionUi
import ru.cyrodor.gasstations.new_design.features.refueling.order_details.view.DetailsTransactionView

/**
 * Label and value rows of a running charge: time, connector, volume and amount.
 */
class ChargingDetailsAdapter : ListAdapter<ChargingDetailsItem, ChargingDetailsAdapter.ViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DetailsTransactionView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The title comes from a string resource, and the value is formatted with the row's
        // context.
        val item = getItem(position)
        val context = holder.view.context
        // The type's ordinal becomes the row id, so every type gives a distinct id.
        holder.view.bind(
            DetailsTransactionUi(
                id = item.type.ordinal,
                title = context.getString(item.itemTitle),
                value = item.getValueAsString(context),
            )
        )
    }

    class ViewHolder(val view: DetailsTransactionView) : RecyclerView.ViewHolder(view)

    private object DiffCallback : DiffUtil.ItemCallback<ChargingDetailsItem>() {
        /**
         * Rows count as the same row when their type matches, so a new value for a type updates
         * that row instead of adding a new one.
         */
        override fun areItemsTheSame(oldItem: ChargingDetailsItem, newItem: ChargingDetailsItem): Boolean =
            oldItem.type == newItem.type

        /**
         * The items' own equals decides whether a matched row is bound again.
         */
        override fun areContentsTheSame(oldItem: ChargingDetailsItem, newItem: ChargingDetailsItem): Boolean =
            oldItem == newItem
    }
}
