/*
 * Shows favorite gas stations in a RecyclerView list. Submitted lists are diffed by id for
 * identity and by full data-class equality for content. Each row is a FavoriteGasStationItemView
 * bound from the item at its position, and a tap forwards that item to doOnItemClick. The click
 * listener is set once per holder at creation and reads the item at tap time, so it stays correct
 * after rows move or the list is replaced.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.favorites.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.common.lists.ClickableListItem
import ru.cyrodor.gasstations.new_design.features.filter.sections.favorites.models.FavoriteGasStationUi
import ru.cyrodor.gasstations.new_design.features.filter.sections.favorites.views.FavoriteGasStationItemView

class FavoriteGasStationsAdapter(override var doOnItemClick: (FavoriteGasStationUi) -> Unit) :
    ListAdapter<FavoriteGasStationUi, FavoriteGasStationsAdapter.FavoriteGasStationViewHolder>(
        object : DiffUtil.ItemCallback<FavoriteGasStationUi>() {
            override fun areItemsTheSame(
                oldItem: FavoriteGasStationUi,
                newItem: FavoriteGasStationUi
            ): Boolean {
                // Identity rests on the id alone, so a station whose address or number changes is
                // redrawn in place rather than removed and reinserted.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: FavoriteGasStationUi,
                newItem: FavoriteGasStationUi
            ): Boolean {
                return oldItem == newItem
            }
        }
    ),
    ClickableListItem<FavoriteGasStationUi> {

    class FavoriteGasStationViewHolder(val view: FavoriteGasStationItemView) :
        RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FavoriteGasStationViewHolder {
        return FavoriteGasStationItemView(parent.context)
            .let(::FavoriteGasStationViewHolder)
            .apply {
                view.setOnClickListener {
                    val position = bindingAdapterPosition
                    // bindingAdapterPosition is NO_POSITION when the holder no longer maps to an
                    // item, for example after its item was removed but before the next layout, and
                    // calling getItem then would fail.
                    if (position != RecyclerView.NO_POSITION) {
                        doOnItemClick(getItem(position))
                    }
                }
            }
    }

    override fun onBindViewHolder(holder: FavoriteGasStationViewHolder, position: Int) {
        holder.view.bind(getItem(position))
    }
}
