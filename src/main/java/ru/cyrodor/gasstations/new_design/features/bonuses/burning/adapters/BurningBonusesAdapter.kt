/*
 * Shows a flat list of month headers and bonus rows in a RecyclerView using two view types.
 * Assigning items replaces the whole backing list and redraws everything. getItemViewType tags
 * each position, onCreateViewHolder builds in code either a centred grey text view or a
 * BurningBonusesItemView for that tag, and onBindViewHolder fills the view from the item at the
 * same position.
 */
package ru.cyrodor.gasstations.new_design.features.bonuses.burning.adapters

import android.view.Gravity
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.bonuses.burning.models.BurningBonusesListItem
import ru.cyrodor.gasstations.new_design.features.bonuses.burning.view.BurningBonusesItemView
import ru.cyrodor.ui.common.textAppearance
import ru.cyrodor.ui.common.textColor

class BurningBonusesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; any other
     * code makes view creation throw IllegalArgumentException.
     */
    companion object {
        const val DATE = 1
        const val BONUSES = 2
    }

    /**
     * Backing store for items; the setter copies the given elements into it, so later changes to
     * the caller's list do not reach the adapter.
     */
    private val _items = ArrayList<BurningBonusesListItem>()
    var items: List<BurningBonusesListItem>
        get() = _items
        set(value) {
            _items.clear()
            _items.addAll(value)
            // Full refresh with no diffing, so every visible row is rebound after any assignment,
            // even when the new list equals the old one.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            DATE -> {
                val view = MaterialTextView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    gravity = Gravity.CENTER
                    textAppearance(ru.cyrodor.ui.R.style.TextAppearance_Cyrodor_Large_16_16)
                    textColor(ru.cyrodor.ui.R.color.grey_text_small)
                }
                DateHolder(view)
            }
            BONUSES -> {
                val view = BurningBonusesItemView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                BurningBonusesHolder(view)
            }
            else -> throw IllegalArgumentException("Unsupported view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = _items[position]
        // Binds only when holder type and item type agree; if they ever disagree, the view keeps
        // whatever it showed before instead of failing.
        when (holder) {
            is DateHolder -> {
                (holder.itemView as? MaterialTextView)?.apply {
                    if (item is BurningBonusesListItem.Date) {
                        text = item.date
                    }
                }
            }
            is BurningBonusesHolder -> {
                (holder.itemView as? BurningBonusesItemView)?.apply {
                    if (item is BurningBonusesListItem.Bonuses) bind(item.bonuses)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = _items[position]
        // Anything that is not Bonuses is treated as a header, so items [Date, Bonuses, Bonuses]
        // give the types DATE, BONUSES, BONUSES.
        return if (item is BurningBonusesListItem.Bonuses) BONUSES else DATE
    }

    override fun getItemCount(): Int = _items.size


    class BurningBonusesHolder(view: BurningBonusesItemView) : RecyclerView.ViewHolder(view)

    class DateHolder(view: MaterialTextView) : RecyclerView.ViewHolder(view)

}
