/*
 * Shows read-only previews of a saved request's attachments, each loaded by Glide from a URL that
 * ApiFactory builds from the attachment path. Every row uses the same holder type with deletion
 * turned off, and a click reports the position together with the current list. The list is
 * replaced through setAttachments, which refreshes all rows.
 */
package ru.cyrodor.gasstations.ui.requests.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.cyrodor.gasstations.models.request.RequestAttachment
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.ui.requests.views.RequestAttachmentPreviewHolder

class RequestsDetailAttachmentsAdapter constructor(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var requestAttachments: List<RequestAttachment> = emptyList()

    var onAttachmentClicked: ((Int, List<RequestAttachment>) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return  RequestAttachmentPreviewHolder(
            LayoutInflater.from(parent.context),
            parent
        ).also {
            // Set once when the holder is created, so a recycled holder keeps deletion turned off.
            it.setDeleteAvailable(false)
            it.onClicked = { position -> onAttachmentClicked?.invoke(position, requestAttachments) }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? RequestAttachmentPreviewHolder)?.let {
            it.setData(position)

            // The stored path is passed through ApiFactory.getGlideUrl instead of being loaded
            // directly.
            val glideUrl = ApiFactory.getGlideUrl(requestAttachments[position].path)
            Glide.with(context)
                .load(glideUrl)
                .into(it.imageView)
        }
    }

    override fun getItemCount(): Int = requestAttachments.size

    fun setAttachments(attachments: List<RequestAttachment>) {
        this.requestAttachments = attachments
        notifyDataSetChanged()
    }
}
