/*
 * Shows attachment items in a RecyclerView and lets the ListAdapter diff each submitted list in
 * the background. Click listeners are set once per holder when it is created. At click time they
 * read the holder's current position, so a recycled or moved holder still reports the right item.
 * Each click passes only the item's uri to the matching callback.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.details.adapters

import android.net.Uri
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.appeals.details.models.AppealAttachmentUi
import ru.cyrodor.gasstations.new_design.features.appeals.details.views.AppealAttachmentItemView

class AppealAttachmentsAdapter :
    ListAdapter<AppealAttachmentUi, AppealAttachmentsAdapter.Holder>(
        object : DiffUtil.ItemCallback<AppealAttachmentUi>() {
            /**
             * Matching ids mark the same attachment. An item whose other fields change is then
             * redrawn in place, not removed and inserted again.
             */
            override fun areItemsTheSame(
                oldItem: AppealAttachmentUi,
                newItem: AppealAttachmentUi
            ): Boolean = oldItem.id == newItem.id

            /**
             * Uses equals to decide whether a row with the same id needs to be rebound.
             */
            override fun areContentsTheSame(
                oldItem: AppealAttachmentUi,
                newItem: AppealAttachmentUi
            ): Boolean = oldItem == newItem
        }
    ) {

    // While this is null, taps on items do nothing.
    var onAttachmentClick: ((Uri) -> Unit)? = null

    var onDeleteAttachmentClick: ((Uri) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view: AppealAttachmentItemView = AppealAttachmentItemView(parent.context)
        val holder = Holder(view)
        view.setOnClickListener {
            // Returns NO_POSITION while the item is being removed or a layout is pending. Calling
            // getItem with that value would fail, so such taps are dropped.
            val position = holder.absoluteAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            onAttachmentClick?.invoke(getItem(position).uri)
        }
        // The delete button is a child view with its own listener, so a tap on it reports a delete
        // instead of an open.
        view.delete.setOnClickListener {
            val position = holder.absoluteAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            onDeleteAttachmentClick?.invoke(getItem(position).uri)
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val view = holder.view
        val item = getItem(position)
        view.bind(item)
    }

    class Holder(val view: AppealAttachmentItemView) : RecyclerView.ViewHolder(view)
}
