/*
 * Shows the recent gas stations as a RecyclerView list, with one RecentGasStationItemView per row.
 * DiffUtil first matches old and new entries by id, then compares their contents to decide which
 * rows to rebind. Each holder gets one click listener when it is created. On a click, that
 * listener looks up the holder's current item and passes it to doOnItemClick, which is read at
 * click time, so a replaced callback takes effect for rows that already exist.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.history.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.common.lists.ClickableListItem
import ru.cyrodor.gasstations.new_design.features.filter.sections.history.models.RecentGasStationUi
import ru.cyrodor.gasstations.new_design.features.filter.sections.history.views.RecentGasStationItemView

class RecentGasStationsAdapter(
    override var doOnItemClick: (RecentGasStationUi) -> Unit,
) : ListAdapter<RecentGasStationUi, RecentGasStationsAdapter.RecentGasStationViewHolder>(
    object : DiffUtil.ItemCallback<RecentGasStationUi>() {
        /**
         * Identity is the id alone, so a station whose address or number changes is updated in
         * place instead of being removed and reinserted.
         */
        override fun areItemsTheSame(
            oldItem: RecentGasStationUi,
            newItem: RecentGasStationUi,
        ) = oldItem.id == newItem.id

        /**
         * Data-class equality compares id, number and address, so any difference rebinds the row.
         */
        override fun areContentsTheSame(
            oldItem: RecentGasStationUi,
            newItem: RecentGasStationUi,
        ) = oldItem == newItem
    }
), ClickableListItem<RecentGasStationUi> {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentGasStationViewHolder {
        val view = RecentGasStationItemView(parent.context)
        return RecentGasStationViewHolder(view).apply {
            view.setOnClickListener {
                // The position is read at click time, not captured at creation, because the holder
                // is rebound to other items as it is recycled.
                val position = bindingAdapterPosition
                // NO_POSITION means the holder is no longer bound to a current adapter position,
                // so the click is ignored.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val station = getItem(position)
                doOnItemClick.invoke(station)
            }
        }
    }

    override fun onBindViewHolder(holder: RecentGasStationViewHolder, position: Int) {
        val recentGasStation = getItem(position)
        holder.view.bind(recentGasStation)
    }

    class RecentGasStationViewHolder(val view: RecentGasStationItemView) : RecyclerView.ViewHolder(view)
}
