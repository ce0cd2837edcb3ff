/*
 * Lists promos, each drawn by a PromoItemView bound to its PromoUi, and reports a tap by passing
 * the tapped promo's id to doOnItemClick. Rows are matched by id and rebound only when the new
 * item no longer equals the old one.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.common.lists.ClickableListItem
import ru.cyrodor.gasstations.new_design.features.dashboard.models.PromoUi
import ru.cyrodor.gasstations.new_design.features.dashboard.views.PromoItemView

/**
 * Being a var override of ClickableListItem, the handler can be replaced later; the listener reads
 * it at tap time, so the new one applies on the next tap.
 */
class PromoAdapter(override var doOnItemClick: (id:Int) -> Unit):
    ListAdapter<PromoUi, PromoAdapter.ItemViewHolder>(
        object : DiffUtil.ItemCallback<PromoUi>() {
            override fun areItemsTheSame(oldItem: PromoUi, newItem: PromoUi): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: PromoUi, newItem: PromoUi): Boolean {
                return oldItem == newItem
            }
        }
    ),
    ClickableListItem<Int> {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(PromoItemView(parent.context)).apply {
            view.setOnClickListener {
                // Position is resolved per tap because holders are recycled; taps while it is
                // NO_POSITION are ignored.
                val position = absoluteAdapterPosition
                if (position != RecyclerView.NO_POSITION) doOnItemClick.invoke(getItem(position).id)
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.view.bind(getItem(position))
    }

    class ItemViewHolder(val view:PromoItemView):RecyclerView.ViewHolder(view)
}
