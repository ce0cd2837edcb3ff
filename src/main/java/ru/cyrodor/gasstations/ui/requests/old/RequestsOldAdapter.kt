/*
 * Shows a list of RequestOld items in a RecyclerView with a single row type, each row built and
 * bound through RequestHolder. setRequests replaces the whole list and redraws every row. Row
 * clicks come back from the holder as an id, which is looked up in the current list and passed to
 * onRequestClicked.
 */
package ru.cyrodor.gasstations.ui.requests.old

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.gasstations.models.request.RequestOld
import ru.cyrodor.gasstations.ui.requests.views.RequestHolder

class RequestsOldAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val itemRequestType = 0

    private var requests: List<RequestOld>? = null
    var onRequestClicked: ((RequestOld) -> Unit)? = null

    fun setRequests(requests: List<RequestOld>) {
        this.requests = requests
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            itemRequestType -> {
                val holder = RequestHolder(LayoutInflater.from(parent.context), parent)
                // The holder reports only an id, so the match is made against whatever list is set
                // when the click happens; with no match or no callback set, the click does
                // nothing.
                holder.onClicked = { requestId ->
                    requests?.firstOrNull { request -> request.id == requestId }?.let { request ->
                        onRequestClicked?.invoke(request)
                    }
                }
                holder
            }
            else -> {
                throw Exception("RequestsAdapter: viewType is not implemented!")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            itemRequestType -> {
                requests?.get(position)?.let { request ->
                    (holder as? RequestHolder)?.setRequest(request, position == itemCount - 1)
                }
            }
            else -> {}
        }
    }

    override fun getItemViewType(position: Int): Int {
        return itemRequestType
    }

    override fun getItemCount(): Int {
        return requests?.size ?: 0
    }
}
