/*
 * Shows legal documents as a RecyclerView list with one LegalDocumentItemView per item and passes
 * a tapped document to the click callback. DiffUtil matches items by title and compares contents
 * by data-class equality, so a new link under the same title rebinds the row instead of moving it.
 */
package ru.cyrodor.gasstations.new_design.features.legal.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.common.lists.ClickableListItem
import ru.cyrodor.gasstations.new_design.features.legal.models.LegalDocumentUi
import ru.cyrodor.gasstations.new_design.features.legal.views.LegalDocumentItemView

class LegalDocumentsAdapter(
    doOnItemClick: (LegalDocumentUi) -> Unit
) : ListAdapter<LegalDocumentUi, LegalDocumentsAdapter.ItemHolder>(
    object : DiffUtil.ItemCallback<LegalDocumentUi>() {
        override fun areItemsTheSame(old: LegalDocumentUi, new: LegalDocumentUi): Boolean {
            // Identity is the title alone, so two documents with equal titles are treated as the
            // same row.
            return old.title == new.title
        }

        override fun areContentsTheSame(old: LegalDocumentUi, new: LegalDocumentUi): Boolean {
            return old == new
        }
    }
), ClickableListItem<LegalDocumentUi> {

    // The click listener reads this property when the tap happens, so reassigning it also affects
    // rows that already exist.
    override var doOnItemClick = doOnItemClick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return ItemHolder(LegalDocumentItemView(parent.context)).apply {
            itemView.setOnClickListener {
                // While an item is being removed or a layout is pending, the position is
                // NO_POSITION; the guard skips getItem, which would fail on it.
                val position = absoluteAdapterPosition
                if (position != RecyclerView.NO_POSITION) doOnItemClick(getItem(position))
            }
        }
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.view.bind(getItem(position))
    }

    class ItemHolder(val view: LegalDocumentItemView) : RecyclerView.ViewHolder(view)

}
