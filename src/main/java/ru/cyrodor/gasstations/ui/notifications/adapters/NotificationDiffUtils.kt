package ru.cyrodor.gasstations.ui.notifications.adapters

import androidx.recyclerview.widget.DiffUtil
import ru.cyrodor.gasstations.models.push.Push

/**
 * Notifications are the same item when their ids match.
 */
class NotificationDiffUtils : DiffUtil.ItemCallback<Push>() {
    override fun areItemsTheSame(oldItem: Push, newItem: Push): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Push, newItem: Push): Boolean = oldItem == newItem
}
