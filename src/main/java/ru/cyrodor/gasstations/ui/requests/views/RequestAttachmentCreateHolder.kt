/*
 * Inflates the attachment-creation row and forwards taps on its content layout to onClicked, which
 * the adapter that binds the row assigns.
 */
package ru.cyrodor.gasstations.ui.requests.views

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.gasstations.R

class RequestAttachmentCreateHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.requests_attachment_create, parent, false)) {

    var onClicked: (() -> Unit)? = null

    private var contentLayout: LinearLayout

    init {
        contentLayout = itemView.findViewById(R.id.requests_attachment_create_layout)
        contentLayout.setOnClickListener {
            // If onClicked has not been assigned yet, the tap is ignored.
            onClicked?.invoke()
        }
    }
}
