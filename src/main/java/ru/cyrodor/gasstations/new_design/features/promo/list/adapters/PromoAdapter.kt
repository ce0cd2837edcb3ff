/*
 * Shows promos in a RecyclerView, one PromoItemView per entry, and turns a tap on an entry into a
 * call to doOnItemClick with that promo's id rather than its position.
 */
package ru.cyrodor.gasstations.new_design.features.promo.list.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.common.lists.ClickableListItem
import ru.cyrodor.gasstations.new_design.features.promo.common.PromoUi
import ru.cyrodor.gasstations.new_design.features.promo.list.views.PromoItemView

internal class PromoAdapter(
        override var doOnItemClick: (Int) -> Unit
) : ListAdapter<PromoUi, PromoAdapter.ItemViewHolder>(
        object : DiffUtil.ItemCallback<PromoUi>() {

            /**
             * Entries with equal ids count as the same item, so a changed promo is rebound in
             * place; equality of the whole object then decides whether a rebind is needed.
             */
            override fun areItemsTheSame(oldItem: PromoUi, newItem: PromoUi) =
                    oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: PromoUi, newItem: PromoUi) =
                    oldItem == newItem
        }
), ClickableListItem<Int> {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = PromoItemView(parent.context)
        return ItemViewHolder(view).apply {
            view.setOnClickListener {
                // The position is read at click time because holders are reused; it is NO_POSITION
                // while the item is being removed, and such taps are ignored.
                val position = absoluteAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // The property is read on every tap, so a lambda assigned later also reaches
                    // existing holders.
                    this@PromoAdapter.doOnItemClick(
                            getItem(position).id
                    )
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) =
            holder.view.bind(getItem(position))

    internal class ItemViewHolder(
            val view: PromoItemView
    ) : RecyclerView.ViewHolder(view)
}
