/*
 * Preview row for one attachment: it exposes its image view for the binder to fill, and it reports
 * taps on the row and on its delete button through two callbacks that receive the position stored
 * by setData. The binder must call setData on each bind, or the callbacks report a stale index, or
 * zero if setData was never called.
 */
package ru.cyrodor.gasstations.ui.requests.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.gasstations.R

class RequestAttachmentPreviewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.requests_attachment_preview, parent, false)) {

    var onClicked: ((Int) -> Unit)? = null
    var onDeleteClicked: ((Int) -> Unit)? = null

    private var contentLayout: LinearLayout

    val imageView: ImageView
    private val deleteButton: ImageButton

    private var index = 0

    init {
        contentLayout = itemView.findViewById(R.id.requests_attachment_preview_layout)
        contentLayout.setOnClickListener {
            onClicked?.invoke(index)
        }
        imageView = itemView.findViewById(R.id.requests_attachment_preview_imageView)
        deleteButton = itemView.findViewById(R.id.requests_attachment_preview_delete_button)
        deleteButton.setOnClickListener {
            onDeleteClicked?.invoke(index)
        }
    }

    fun setData(index: Int) {
        this.index = index
    }

    fun setDeleteAvailable(isAvailable: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout doesn't shift when
        // deletion is switched on or off.
        deleteButton.visibility = if (isAvailable) View.VISIBLE else View.INVISIBLE
    }
}
