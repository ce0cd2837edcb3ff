/*
 * Feeds Push items to a RecyclerView; each row gets a NotificationViewHolder built with the shared
 * click callback, and binding hands the item at that position to the holder.
 */
package ru.cyrodor.gasstations.ui.notifications.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import ru.cyrodor.gasstations.models.push.Push
import ru.cyrodor.gasstations.ui.notifications.views.NotificationViewHolder

class NotificationAdapter(val onClick: (Push) -> Unit) : ListAdapter<Push, NotificationViewHolder>(NotificationDiffUtils()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NotificationViewHolder {
        return NotificationViewHolder(LayoutInflater.from(parent.context), parent, onClick)
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        // List changes are diffed by NotificationDiffUtils, passed to ListAdapter in the
        // constructor.
        holder.setNotification(currentList[position])
    }
}
