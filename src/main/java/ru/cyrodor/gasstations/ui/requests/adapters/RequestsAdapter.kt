/*
 * Shows Request items in a RecyclerView with one view type, each row bound to a RequestHolder. The
 * whole list is swapped in through setRequests, which refreshes every row; until then the adapter
 * reports zero items. Row clicks come from the holder as an id, are matched back to a Request in
 * the current list and passed to onRequestClicked.
 */
package ru.cyrodor.gasstations.ui.requests.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.gasstations.models.request.Request
import ru.cyrodor.gasstations.ui.requests.views.RequestHolder

class RequestsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val ITEM_REQUEST = 0

    private var requests : List<Request>? = null

    var onRequestClicked: ((Request) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_REQUEST -> {
                val inflater = LayoutInflater.from(parent.context)
                val holder = RequestHolder(inflater, parent)
                // The id is looked up in the list as it stands at click time, so a click whose id
                // is no longer present does nothing.
                holder.onClicked = { requestId ->
                    val request = requests?.firstOrNull { it.id == requestId }
                    if(request != null)
                        onRequestClicked?.invoke(request)
                }

                return holder
            }
            else -> throw Exception("RequestsAdapter: viewType is not implemented!")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_REQUEST -> {
                val request = requests?.get(position) ?: return
                // True only for the final row, e.g. position 2 when itemCount is 3.
                val lastOne = position == itemCount -1

                (holder as? RequestHolder)?.setRequest(request, lastOne)
            }
        }
    }

    override fun getItemViewType(position: Int): Int = ITEM_REQUEST

    override fun getItemCount(): Int = requests?.size ?: 0

    fun setRequests(requests: List<Request>) {
        this.requests = requests
        notifyDataSetChanged()
    }
}
