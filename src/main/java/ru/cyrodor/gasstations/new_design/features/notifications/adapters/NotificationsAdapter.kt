/*
 * A ListAdapter of push notifications that shows each one in a NotificationItemView. DiffUtil
 * matches rows by notification id and rebinds a row when the Notification is no longer equal to
 * the old one.
 */
package ru.cyrodor.gasstations.new_design.features.notifications.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.domain.user.notifications.models.Notification
import ru.cyrodor.gasstations.new_design.features.notifications.views.NotificationItemView

/**
 * One NotificationItemView per push notification; rows are matched by notification id.
 */
internal class NotificationsAdapter : ListAdapter<Notification, NotificationsAdapter.ItemViewHolder>(
    object : DiffUtil.ItemCallback<Notification>() {

        /**
         * The same id means the same row, so a notification whose content changed is updated in
         * place instead of being removed and re-added.
         */
        override fun areItemsTheSame(oldItem: Notification, newItem: Notification): Boolean =
            oldItem.id == newItem.id

        /**
         * Uses Notification's equals; equal items skip the rebind.
         */
        override fun areContentsTheSame(oldItem: Notification, newItem: Notification): Boolean =
            oldItem == newItem
    }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(NotificationItemView(parent.context))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The row view fills itself from the notification via bind.
        holder.view.bind(getItem(position))
    }

    internal class ItemViewHolder(val view: NotificationItemView) : RecyclerView.ViewHolder(view)
}
