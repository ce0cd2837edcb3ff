/*
 * Shows AppealListItem rows in a RecyclerView, one AppealItemView per row. DiffUtil matches rows
 * by id and redraws a row only when its item no longer equals the previous one. Taps go to the
 * doOnItemClick callback, whose property can be replaced after construction.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.list.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.appeals.common.AppealListItem
import ru.cyrodor.gasstations.new_design.features.appeals.list.views.AppealItemView
import ru.cyrodor.gasstations.new_design.features.common.lists.ClickableListItem

class AppealsAdapter(doOnItemClick: (AppealListItem) -> Unit) : ListAdapter<AppealListItem, AppealsAdapter.Holder>(object : DiffUtil.ItemCallback<AppealListItem>() {
    override fun areItemsTheSame(oldItem: AppealListItem, newItem: AppealListItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: AppealListItem, newItem: AppealListItem): Boolean {
        return oldItem == newItem
    }

}), ClickableListItem<AppealListItem> {

    // Mutable so the click handler can be swapped; listeners read this property at click time, so
    // existing rows pick up the new handler.
    override var doOnItemClick: (AppealListItem) -> Unit = doOnItemClick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(AppealItemView(parent.context)).apply {
        view.setOnClickListener {
            // absoluteAdapterPosition is NO_POSITION while a row is being removed or not yet laid
            // out; the check keeps getItem from being called with -1.
            val position = absoluteAdapterPosition
            if (position != RecyclerView.NO_POSITION) doOnItemClick.invoke(getItem(position))
        }
    }

    class Holder(val view: AppealItemView) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.view.bind(getItem(position))
    }

}
