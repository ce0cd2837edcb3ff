/*
 * Feeds previews of attachments for a request being created into a RecyclerView, followed by an
 * "add" cell while fewer than five attachments exist. getItemCount and getItemViewType both depend
 * on canAddAttachment, so the add cell disappears once the list reaches the limit. Preview clicks
 * report the position together with the whole list, and delete clicks report only the position.
 * The list itself changes only through setAttachments, which refreshes every row.
 */
package ru.cyrodor.gasstations.ui.requests.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.cyrodor.gasstations.ui.requests.viewModels.RequestCreateViewModel
import ru.cyrodor.gasstations.ui.requests.views.RequestAttachmentCreateHolder
import ru.cyrodor.gasstations.ui.requests.views.RequestAttachmentPreviewHolder

class RequestsCreateAttachmentsAdapter constructor(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * At this many attachments the add cell is no longer shown.
     */
    private val maxAttachmentsCount = 5

    private val itemAttachmentCreate = 0
    private val itemAttachmentPreview = 1

    var requestAttachments: List<RequestCreateViewModel.RequestAttachmentUpload> = emptyList()

    var onAttachmentCreateClicked: (() -> Unit)? = null
    var onAttachmentClicked: ((Int, List<RequestCreateViewModel.RequestAttachmentUpload>) -> Unit)? = null
    var onAttachmentDeleteClicked: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            itemAttachmentCreate -> {
                val inflater = LayoutInflater.from(parent.context)
                val holder = RequestAttachmentCreateHolder(inflater, parent)
                holder.onClicked = { onAttachmentCreateClicked?.invoke() }

                return holder
            }
            itemAttachmentPreview -> {
                val inflater = LayoutInflater.from(parent.context)
                val holder = RequestAttachmentPreviewHolder(inflater, parent)
                // The list is read when the click happens, so the callback sees whatever
                // setAttachments stored last.
                holder.onClicked = { position -> onAttachmentClicked?.invoke(position, requestAttachments) }
                holder.onDeleteClicked = { position -> onAttachmentDeleteClicked?.invoke(position) }

                return holder
            }
            else -> {
                // getItemViewType only ever returns the two types above, so an unknown type ends
                // here.
                throw Exception("RequestsCreateAttachmentsAdapter: viewType is not implemented!")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            itemAttachmentPreview -> {
                (holder as? RequestAttachmentPreviewHolder)?.let {
                    // Preview positions map directly onto requestAttachments, because the add
                    // cell, when present, always comes after the previews.
                    it.setData(position)
                    val remoteUri = requestAttachments[position].fileUri
                    Glide.with(context)
                        .load(remoteUri)
                        .into(it.imageView)
                }
            }
        }
    }

    // While more attachments are allowed, the last cell is the "add attachment" button
    override fun getItemViewType(position: Int): Int {
        val additional = if(canAddAttachment()) 1 else 0
        // With 3 attachments itemCount is 4 and additional is 1, so positions 0 to 2 are previews
        // and 3 is the add cell; with 5, additional is 0 and every position is a preview.
        return if(position < itemCount - additional) itemAttachmentPreview else itemAttachmentCreate
    }

    override fun getItemCount(): Int {
        val additional = if(canAddAttachment()) 1 else 0
        return requestAttachments.size + additional
    }

    fun setAttachments(attachments: List<RequestCreateViewModel.RequestAttachmentUpload>) {
        this.requestAttachments = attachments
        notifyDataSetChanged()
    }

    private fun canAddAttachment() = this.requestAttachments.size < maxAttachmentsCount
}
