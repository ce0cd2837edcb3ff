/*
 * Shows a mixed list of status rows and message rows. getItemViewType maps each item's subtype to
 * a view type. onCreateViewHolder builds the matching view for that type, and onBindViewHolder
 * fills it from the item at the same position. Setting items replaces the whole list and redraws
 * every row without diffing. Message views pass attachment and URL taps up to the adapter's
 * callbacks.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.details.adapters

import android.net.Uri
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.appeals.details.models.AppealDetailsListItem
import ru.cyrodor.gasstations.new_design.features.appeals.details.views.AppealDetailsMessageItemView
import ru.cyrodor.gasstations.new_design.features.appeals.details.views.AppealDetailsStatusItemView

class AppealDetailsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        // View types for the list items
        const val STATUS: Int = 1
        const val MESSAGE: Int = 2
    }

    var onAttachmentClick: ((Uri) -> Unit)? = null

    var onUrlClick: ((Uri) -> Unit)? = null

    private val _items: MutableList<AppealDetailsListItem> = mutableListOf()
    /**
     * The setter copies the elements into the internal list, so later changes to the caller's list
     * do not reach the adapter until items is set again.
     */
    var items: List<AppealDetailsListItem>
        get() = _items
        set(value) {
            _items.clear()
            _items.addAll(value)
            // Any change refreshes every row, with no item animations.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            STATUS -> {
                StatusHolder(AppealDetailsStatusItemView(parent.context))
            }

            MESSAGE -> {
                val view = AppealDetailsMessageItemView(parent.context)
                // The lambda reads onAttachmentClick on each tap, so a callback assigned after the
                // views exist still takes effect.
                view.onAttachmentClicked = {
                    onAttachmentClick?.invoke(it)
                }
                view.onUrlClicked = {
                    onUrlClick?.invoke(it)
                }
                MessageHolder(view)
            }

            else -> throw IllegalArgumentException("Unsupported view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder whose type does not match its item falls into the empty else branch and keeps
        // its old content.
        val item = _items[position]

        when (holder) {
            is MessageHolder -> {
                // The safe cast returns early instead of crashing if the item view is of an
                // unexpected class.
                val view = (holder.itemView as? AppealDetailsMessageItemView) ?: return
                when (item) {
                    is AppealDetailsListItem.Message -> {
                        view.bind(item.message)
                    }

                    else -> {}
                }
            }

            is StatusHolder -> {
                val view = (holder.itemView as? AppealDetailsStatusItemView) ?: return
                when (item) {
                    is AppealDetailsListItem.Status -> {
                        view.bind(
                            item.statusIcon,
                            item.statusTitle
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    override fun getItemCount(): Int = _items.size

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so it must cover every subtype. A new subtype needs its own
        // branch here and a new view type for onCreateViewHolder.
        return when (_items[position]) {
            is AppealDetailsListItem.Message -> MESSAGE
            is AppealDetailsListItem.Status -> STATUS
        }
    }

    class StatusHolder(
        val view: AppealDetailsStatusItemView
    ) : RecyclerView.ViewHolder(view)

    class MessageHolder(
        val view: AppealDetailsMessageItemView
    ) : RecyclerView.ViewHolder(view)

}
