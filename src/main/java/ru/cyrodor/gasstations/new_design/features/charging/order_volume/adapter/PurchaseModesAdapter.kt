/*
 * Lists the charging purchase modes and reports the tapped one through doOnItemClick. DiffUtil
 * matches rows by mode subtype and compares their contents by data-class equality. When only the
 * selected flag needs redrawing, it passes a payload instead of a full rebind. A change that
 * carries that payload goes through the three-argument onBindViewHolder, which updates just the
 * selection state. Every other change goes through a full bind.
 */
package ru.cyrodor.gasstations.new_design.features.charging.order_volume.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.charging.order_volume.model.PurchaseModeCharging
import ru.cyrodor.gasstations.new_design.features.charging.order_volume.view.PurchaseModeItemView
import ru.cyrodor.gasstations.new_design.features.common.lists.ClickableListItem

internal class PurchaseModesAdapter(override var doOnItemClick: (PurchaseModeCharging) -> Unit) :
    ListAdapter<PurchaseModeCharging, PurchaseModesAdapter.PurchaseModeViewHolder>(
        object : DiffUtil.ItemCallback<PurchaseModeCharging>() {

            /**
             * For example, when the selection moves from Kwh to Money in a list [Kwh, Money], each
             * row keeps its identity, so DiffUtil sends two changes instead of a removal and an
             * insertion.
             */
            override fun areItemsTheSame(
                oldItem: PurchaseModeCharging,
                newItem: PurchaseModeCharging
            ): Boolean {
                // Items are the same when they are the same kind of purchase mode
                return oldItem::class == newItem::class
            }

            override fun areContentsTheSame(
                oldItem: PurchaseModeCharging,
                newItem: PurchaseModeCharging
            ): Boolean {
                return oldItem == newItem
            }

            /**
             * The payload is chosen whenever isSelected differs, whatever else changed. Otherwise
             * the superclass result, null, asks for a full rebind.
             */
            override fun getChangePayload(
                oldItem: PurchaseModeCharging,
                newItem: PurchaseModeCharging
            ): Any? {
                return if (oldItem.isSelected != newItem.isSelected) {
                    PAYLOAD_SELECT_CHANGED
                } else {
                    super.getChangePayload(oldItem, newItem)
                }
            }
        }
    ),
    ClickableListItem<PurchaseModeCharging> {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PurchaseModeViewHolder {
        return PurchaseModeViewHolder(PurchaseModeItemView(parent.context)).also { holder ->
            holder.view.setOnClickListener {
                // The position is read at tap time because holders are recycled. Taps on rows that
                // have no position (NO_POSITION) are ignored.
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) doOnItemClick(getItem(position))
            }
        }
    }

    override fun onBindViewHolder(
        holder: PurchaseModeViewHolder,
        position: Int
    ) {
        holder.view.bind(getItem(position))
    }

    // An empty payload list means a full rebind. Otherwise the row is patched in place, so the
    // view is not reset.
    override fun onBindViewHolder(
        holder: PurchaseModeViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            payloads.forEach { payload ->
                when (payload) {
                    // The selection is read from the current item, so several queued payloads
                    // still leave the latest state. Any other payload value matches no branch and
                    // is ignored.
                    PAYLOAD_SELECT_CHANGED -> {
                        val item = getItem(position)
                        holder.view.updateSelection(item.isSelected)
                    }
                }
            }
        }
    }

    internal class PurchaseModeViewHolder(
        val view: PurchaseModeItemView,
    ) : RecyclerView.ViewHolder(view)

    private companion object {

        /**
         * The payload is matched by string equality in the when branch, so it only has to equal
         * itself.
         */
        const val PAYLOAD_SELECT_CHANGED = "payload_select"
    }
}
