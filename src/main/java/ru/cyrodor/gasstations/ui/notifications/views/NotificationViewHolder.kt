/*
 * Shows one Push as a notification row. The holder inflates the row layout once and looks up its
 * views, then setNotification fills in the title, an optional message, an optional date and a
 * circle-cropped image for each bound item. The click listener is set once, at creation, and reads
 * whichever item was bound last, so a recycled holder reports its current item.
 */
package ru.cyrodor.gasstations.ui.notifications.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.push.Push
import ru.cyrodor.gasstations.network.ApiFactory

class NotificationViewHolder(inflater: LayoutInflater, parent: ViewGroup, onClick: (Push) -> Unit) : RecyclerView.ViewHolder(inflater.inflate(R.layout.notification_list_item, parent, false)) {

    private var notificationModel: Push? = null

    private val typeImageView: ImageView = itemView.findViewById(R.id.notification_list_item_imageView)
    private val titleTextView: TextView = itemView.findViewById(R.id.notification_list_item_title_textView)
    private val dateTextView: TextView = itemView.findViewById(R.id.notification_list_item_date_textView)
    private val descriptionTextView: TextView = itemView.findViewById(R.id.notification_list_item_description_textView)
    private val arrowImageView: ImageView = itemView.findViewById(R.id.notification_list_item_arrow_imageView)

    private var parentContext: Context = parent.context

    init {
        // Clicks before any item is bound report nothing.
        itemView.setOnClickListener { notificationModel?.let(onClick) }
    }

    fun setNotification(notificationModel: Push) {
        this.notificationModel = notificationModel
        titleTextView.text = notificationModel.title
        // Visibility is set on both branches because holders are reused, so a row hidden for an
        // earlier item must be shown again.
        if (notificationModel.message.isNullOrBlank()) {
            descriptionTextView.visibility = View.GONE
        } else {
            descriptionTextView.text = notificationModel.message
            descriptionTextView.visibility = View.VISIBLE
        }
        notificationModel.created?.let {
            dateTextView.text = getFormattedDate(it)
        }
        // If created is null, the view is hidden rather than left showing the previous item's
        // date.
        dateTextView.visibility = if (notificationModel.created == null) View.GONE else View.VISIBLE

        val imageUrl = ApiFactory.getGlideUrl(notificationModel.image)
        Glide.with(parentContext).load(imageUrl).placeholder(R.drawable.notification_default).transform(
            CircleCrop()).into(typeImageView)
    }

    private fun getFormattedDate(date: Date): String {
        // A new formatter is built on each call with the device locale; it gives hours, minutes,
        // day, full month name and year, and the month name is then lowercased.
        return SimpleDateFormat("HH:mm dd MMMM yyyy", Locale.getDefault()).format(date).lowercase(
            Locale.getDefault())
    }
}
