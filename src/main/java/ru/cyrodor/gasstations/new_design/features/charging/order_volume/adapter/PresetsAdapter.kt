/*
 * Shows charging presets in a RecyclerView list and reports the tapped preset through
 * doOnItemClick. DiffUtil works out row changes from ChargingPreset equality, and each row is a
 * PresetItemView filled by its bind call.
 */
package ru.cyrodor.gasstations.new_design.features.charging.order_volume.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.domain.charging.models.ChargingPreset
import ru.cyrodor.gasstations.new_design.features.charging.order_volume.view.PresetItemView
import ru.cyrodor.gasstations.new_design.features.common.lists.ClickableListItem

internal class PresetsAdapter(override var doOnItemClick: (ChargingPreset) -> Unit) :
    ListAdapter<ChargingPreset, PresetsAdapter.PresetViewHolder>(
        object : DiffUtil.ItemCallback<ChargingPreset>() {

            /**
             * Identity is full equality, so a preset whose fields change counts as a different
             * item: DiffUtil removes the old row and inserts a new one rather than rebinding it in
             * place.
             */
            override fun areItemsTheSame(oldItem: ChargingPreset, newItem: ChargingPreset): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: ChargingPreset,
                newItem: ChargingPreset
            ): Boolean {
                // This only runs for pairs that already passed areItemsTheSame, so it always
                // returns true here.
                return oldItem == newItem
            }
        }
    ),
    ClickableListItem<ChargingPreset> {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresetViewHolder {
        return PresetViewHolder(PresetItemView(parent.context)).also { holder ->
            holder.view.setOnClickListener {
                // The position is read when the tap happens, not when the holder is created,
                // because recycled holders move between items. NO_POSITION shows up while the row
                // is being removed or before layout, and such taps are dropped.
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) doOnItemClick(getItem(position))
            }
        }
    }

    override fun onBindViewHolder(holder: PresetViewHolder, position: Int) {
        holder.view.bind(getItem(position))
    }

    internal class PresetViewHolder(val view: PresetItemView) : RecyclerView.ViewHolder(view)
}
