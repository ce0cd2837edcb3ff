/*
 * Lists services, each drawn by a ServiceItemView bound to its ServiceUi, and hands the whole
 * tapped ServiceUi to doOnItemClick. Taps resolve the holder's current position and are dropped
 * while it is NO_POSITION.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.common.lists.ClickableListItem
import ru.cyrodor.gasstations.new_design.features.dashboard.models.ServiceUi
import ru.cyrodor.gasstations.new_design.features.dashboard.views.ServiceItemView

/**
 * Being a var override of ClickableListItem, the handler can be replaced after construction; the
 * listener reads it at tap time.
 */
class ServicesAdapter(override var doOnItemClick: (serviceUi: ServiceUi) -> Unit):
    ListAdapter<ServiceUi, ServicesAdapter.ItemViewHolder>(
        object : DiffUtil.ItemCallback<ServiceUi>() {
            /**
             * Identity is the name, so two services sharing a name count as the same item to
             * DiffUtil.
             */
            override fun areItemsTheSame(oldItem: ServiceUi, newItem: ServiceUi): Boolean = oldItem.name == newItem.name
            override fun areContentsTheSame(oldItem: ServiceUi, newItem: ServiceUi): Boolean {
                return oldItem == newItem
            }
        }
    ),
    ClickableListItem<ServiceUi> {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(ServiceItemView(parent.context)).apply {
            view.setOnClickListener {
                val position = absoluteAdapterPosition
                if (position != RecyclerView.NO_POSITION) doOnItemClick.invoke(getItem(position))
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.view.bind(getItem(position))
    }

    class ItemViewHolder(val view:ServiceItemView):RecyclerView.ViewHolder(view)
}
