/*
 * Shows service rows in a RecyclerView, diffing items by id for identity and by full equality for
 * content. When only the selection flag differs, it sends a payload so a row refreshes just its
 * selection instead of fully rebinding. Clicks look up the row's current item at click time and
 * pass it to doOnItemClick.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.services.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.common.lists.ClickableListItem
import ru.cyrodor.gasstations.new_design.features.filter.sections.services.models.ServiceUi
import ru.cyrodor.gasstations.new_design.features.filter.sections.services.views.ServiceItemView

/**
 * doOnItemClick is a var, and each click listener reads the property when fired, so reassigning it
 * also affects rows already created.
 */
class ServicesAdapter(
    override var doOnItemClick: (ServiceUi) -> Unit,
) : ListAdapter<ServiceUi, ServicesAdapter.ServiceViewHolder>(object : DiffUtil.ItemCallback<ServiceUi>() {
    override fun areItemsTheSame(
        oldItem: ServiceUi,
        newItem: ServiceUi,
    ): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: ServiceUi,
        newItem: ServiceUi,
    ): Boolean = oldItem == newItem

    /**
     * Example: old (a, "Wash", false) and new (a, "Wash", true) give PAYLOAD_SELECT_CHANGED, and
     * other changes fall back to the default payload.
     */
    override fun getChangePayload(oldItem: ServiceUi, newItem: ServiceUi): Any? =
        if (oldItem.isSelected != newItem.isSelected) PAYLOAD_SELECT_CHANGED
        else super.getChangePayload(oldItem, newItem)
}), ClickableListItem<ServiceUi> {
    class ServiceViewHolder(val view: ServiceItemView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        val v = ServiceItemView(parent.context)
        return ServiceViewHolder(v).apply {
            // The listener is attached once per holder, and the position is read on each click so
            // recycled holders report their current item. NO_POSITION, such as during removal,
            // makes the click do nothing.
            v.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) doOnItemClick(getItem(position))
            }
        }
    }

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        holder.view.bind(getItem(position))
    }

    override fun onBindViewHolder(
        holder: ServiceViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Empty payloads mean a full rebind, and payloads this adapter doesn't recognise are
        // ignored.
        if (payloads.isEmpty()) onBindViewHolder(holder, position)
        else payloads.forEach { payload ->
            when (payload) {
                PAYLOAD_SELECT_CHANGED -> {
                    val item = getItem(position)
                    holder.view.updateSelection(item.isSelected)
                }
            }
        }
    }

    private companion object {
        const val PAYLOAD_SELECT_CHANGED = "payload_select"
    }

}
