/*
 * Shows promo pages in a RecyclerView, each page rendered by one PromoPageItemView bound to a
 * PromoPageUi. A single onShowDetails callback is wired into every item view when it is created.
 * Updates arrive through submitList and are matched by the diff callback below.
 */
package ru.cyrodor.gasstations.new_design.features.promo.stories.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.promo.stories.models.PromoPageUi
import ru.cyrodor.gasstations.new_design.features.promo.stories.view.PromoPageItemView

class PromoPagesAdapter :
    ListAdapter<PromoPageUi, PromoPagesAdapter.Holder>(diffCallback) {

    /**
     * Read at click time rather than at holder creation, so assigning it after views exist still
     * reaches every page.
     */
    var onShowDetails: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = PromoPageItemView(parent.context).apply {
            onDetailsClicked = {
                onShowDetails?.invoke()
            }
        }
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.view.bind(getItem(position))
    }

    class Holder(val view: PromoPageItemView) : RecyclerView.ViewHolder(view)

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<PromoPageUi>() {
            // Identity is the page id; for locally built pages that id is the list index.
            override fun areItemsTheSame(oldItem: PromoPageUi, newItem: PromoPageUi): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: PromoPageUi, newItem: PromoPageUi): Boolean {
                // Any difference by PromoPageUi's equals triggers a rebind of that item.
                return oldItem == newItem
            }
        }
    }
}
