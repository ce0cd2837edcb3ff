/*
 * Shows RefuelingPreset items in a RecyclerView, each drawn by a PresetItemView built in code, and
 * hands the tapped preset to doOnItemClick. A new list is diffed by plain equality, and each row
 * is bound to its preset by position.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.order_volume.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.common.lists.ClickableListItem
import ru.cyrodor.gasstations.new_design.features.refueling.order_volume.models.RefuelingPreset
import ru.cyrodor.gasstations.new_design.features.refueling.order_volume.views.PresetItemView

internal class PresetsAdapter(
    override var doOnItemClick: (RefuelingPreset) -> Unit
) : ListAdapter<RefuelingPreset, PresetsAdapter.PresetViewHolder>(
    object : DiffUtil.ItemCallback<RefuelingPreset>() {
        /**
         * Both identity and content use equality, so a preset whose fields change counts as one
         * row removed and another inserted, not as an in-place change.
         */
        override fun areItemsTheSame(
            oldItem: RefuelingPreset,
            newItem: RefuelingPreset
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: RefuelingPreset,
            newItem: RefuelingPreset
        ): Boolean {
            return oldItem == newItem
        }
    }
), ClickableListItem<RefuelingPreset> {

    class PresetViewHolder(
        val view: PresetItemView
    ) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PresetViewHolder {
        val view = PresetItemView(parent.context)
        val viewHolder = PresetViewHolder(view)
        /**
         * The listener is set once per holder and reads the position at click time, because a
         * recycled holder later shows other presets.
         */
        view.setOnClickListener {
            // NO_POSITION occurs while a holder is being removed or the list is mid-update; such
            // clicks are dropped instead of passing -1 to getItem.
            viewHolder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
                val item = getItem(it)
                doOnItemClick(item)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(
        holder: PresetViewHolder,
        position: Int
    ) {
        holder.view.bind(getItem(position))
    }
}
