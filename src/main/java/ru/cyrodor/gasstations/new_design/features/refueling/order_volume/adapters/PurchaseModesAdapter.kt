/*
 * Shows PurchaseMode items through PurchaseModeItemView and reports taps through doOnItemClick.
 * When a new list is submitted, DiffUtil matches rows by class and compares their contents. If
 * isSelected differs, it sends a payload, and the three-argument bind then only updates the view's
 * selection. Other changes lead to a full bind.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.order_volume.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.common.lists.ClickableListItem
import ru.cyrodor.gasstations.new_design.features.refueling.order_volume.models.PurchaseMode
import ru.cyrodor.gasstations.new_design.features.refueling.order_volume.views.PurchaseModeItemView

internal class PurchaseModesAdapter(
    override var doOnItemClick: (PurchaseMode) -> Unit,
) : ListAdapter<PurchaseMode, PurchaseModesAdapter.PurchaseModeViewHolder>(
    object : DiffUtil.ItemCallback<PurchaseMode>() {
        /**
         * Rows are matched by runtime class alone, so a mode keeps its row when any of its
         * properties change.
         */
        override fun areItemsTheSame(
            oldItem: PurchaseMode,
            newItem: PurchaseMode
        ): Boolean {
            return oldItem::class == newItem::class
        }

        override fun areContentsTheSame(
            oldItem: PurchaseMode,
            newItem: PurchaseMode
        ): Boolean {
            return oldItem == newItem
        }

        /**
         * Called only for items that match by class but differ in content. Example: old
         * isSelected=false and new true gives PAYLOAD_SELECT_CHANGED. With equal flags, super
         * returns null, which makes RecyclerView do a full bind.
         */
        override fun getChangePayload(
            oldItem: PurchaseMode,
            newItem: PurchaseMode
        ): Any? {
            return if (oldItem.isSelected != newItem.isSelected) {
                PAYLOAD_SELECT_CHANGED
            } else {
                super.getChangePayload(oldItem, newItem)
            }
        }
    }
), ClickableListItem<PurchaseMode> {

    class PurchaseModeViewHolder(
        val view: PurchaseModeItemView
    ) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PurchaseModeViewHolder {
        val view = PurchaseModeItemView(parent.context)
        val pollViewHolder = PurchaseModeViewHolder(view)
        /**
         * The position is read when the click happens, because holders are reused for other rows.
         * Clicks on a holder without a position are ignored.
         */
        view.setOnClickListener {
            pollViewHolder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { position ->
                getItem(position).also {
                    doOnItemClick(it)
                }
            }
        }
        return pollViewHolder
    }

    override fun onBindViewHolder(
        holder: PurchaseModeViewHolder,
        position: Int
    ) {
        holder.view.bind(getItem(position))
    }

    // Updates that arrive together can merge several payloads into one list. Each payload is
    // handled in turn, and unknown values are skipped.
    override fun onBindViewHolder(
        holder: PurchaseModeViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty list means no partial update applies, for example for a newly shown row, so the
        // full bind runs.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            payloads.forEach { payload ->
                when (payload) {
                    PAYLOAD_SELECT_CHANGED -> {
                        // The selection state is read from the current item, because the payload
                        // is only a marker string.
                        holder.view.updateSelection(getItem(position).isSelected)
                    }
                }
            }
        }
    }

    private companion object {
        /**
         * Matched by equality in the when above, so its value only needs to differ from other
         * payloads.
         */
        const val PAYLOAD_SELECT_CHANGED = "payload_select"
    }
}
