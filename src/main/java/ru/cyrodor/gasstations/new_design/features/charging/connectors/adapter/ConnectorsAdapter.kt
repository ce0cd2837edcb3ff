/*
 * Renders connector rows in a RecyclerView with two view types: station header rows and clickable
 * connector rows. List updates are diffed by identity (the station id, or the charge point id plus
 * the connector id) and by equality for contents, so only changed rows rebind. Connector rows draw
 * a card background shaped by the position stored on each item. Each click finds its row through
 * the holder's current adapter position when it happens, then goes to the replaceable click
 * callback.
 */
package ru.cyrodor.gasstations.new_design.features.charging.connectors.adapter

import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import ru.cyrodor.gasstations.databinding.ItemChargingConnectorBinding
import ru.cyrodor.gasstations.databinding.ItemChargingStationBinding
import ru.cyrodor.gasstations.new_design.domain.charging.models.ConnectorStatus
import ru.cyrodor.gasstations.new_design.features.charging.connectors.models.ConnectorItem
import ru.cyrodor.gasstations.new_design.features.common.lists.ClickableListItem
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx

class ConnectorsAdapter(
    doOnItemClick: (ConnectorItem.Connector) -> Unit
) : ListAdapter<ConnectorItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<ConnectorItem>() {
        /**
         * Items of different kinds never match. A connector is identified by its station and
         * connector id together, so the same connector id under two stations counts as two items.
         */
        override fun areItemsTheSame(oldItem: ConnectorItem, newItem: ConnectorItem) =
            if (oldItem is ConnectorItem.Station && newItem is ConnectorItem.Station) {
                (oldItem.id == newItem.id)
            } else if (oldItem is ConnectorItem.Connector && newItem is ConnectorItem.Connector) {
                (oldItem.station.chargePointId == newItem.station.chargePointId) &&
                    (oldItem.connector.id == newItem.connector.id)
            } else false

        /**
         * Relies on the item classes' equals, so a row rebinds only when that comparison reports a
         * difference.
         */
        override fun areContentsTheSame(oldItem: ConnectorItem, newItem: ConnectorItem) =
            oldItem == newItem
    }
), ClickableListItem<ConnectorItem.Connector> {

    // Declared as a var so the owner can replace the callback. The click listener reads this
    // property on each click, so a new value also applies to rows already created.
    override var doOnItemClick: (ConnectorItem.Connector) -> Unit = doOnItemClick

    class StationViewHolder(private val binding: ItemChargingStationBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(station: ConnectorItem.Station) {
            val context = binding.root.context
            // The station title is inserted into a formatted string resource rather than shown as
            // it is.
            binding.title.text = context.getString(R.string.charging_station_number, station.title)
        }
    }

    class ConnectorViewHolder(private val binding: ItemChargingConnectorBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ConnectorItem.Connector) {
            val context = binding.root.context

            // The background is rebuilt on every bind because a recycled holder may last have
            // shown a row at another position.
            setRootBackground(item)

            Glide.with(context)
                .load(item.connector.iconDark)
                .placeholder(R.drawable.ic_connector_default)
                .centerCrop()
                .into(binding.icon)
            // A missing type title shows as empty text instead of the word null.
            binding.title.text = item.connector.typeTitle ?: ""
            // Free connectors get empty status text, and the status view is hidden just below. The
            // when must cover every status, so adding a status value breaks compilation here until
            // it is handled.
            binding.status.text = when (item.connector.status) {
                ConnectorStatus.FREE        -> ""
                ConnectorStatus.BUSY        -> context.getString(R.string.charging_connector_busy)
                ConnectorStatus.RESERVED    -> context.getString(R.string.charging_connector_reserved)
                ConnectorStatus.UNAVAILABLE -> context.getString(R.string.charging_connector_unavailable)
            }
            binding.status.isVisible = item.connector.status != ConnectorStatus.FREE
            // Power, amperage and price are each formatted with their own unit string and joined
            // with spaces into one line.
            binding.details.text = context.getString(R.string.charging_unit_power, item.connector.power) +
                "   " + context.getString(R.string.charging_unit_amperage, item.connector.amperage) +
                "    " + context.getString(R.string.charging_unit_price, item.connector.price)
        }


        /**
         * Builds a ripple over a filled shape whose rounded corners follow the row's position, so
         * consecutive connectors of one station read as a single card. FIRST rounds the top
         * corners, LAST the bottom ones, SOLE all four, and MIDDLE none.
         */
        private fun setRootBackground(connector: ConnectorItem.Connector) {
            val context = binding.root.context

            // 20 dp converted to pixels for the current screen density.
            val cornerSize = 20f.dpToPx
            val shapeModel =
                ShapeAppearanceModel.builder().apply {
                    when (connector.position) {
                        ConnectorItem.Connector.Position.FIRST -> {
                            setTopLeftCorner(CornerFamily.ROUNDED, cornerSize)
                                .setTopRightCorner(CornerFamily.ROUNDED, cornerSize)
                        }
                        ConnectorItem.Connector.Position.MIDDLE -> {
                            // Zero-size corners give square edges, so the corner family has no
                            // visible effect here.
                            setAllCorners(CornerFamily.CUT, 0f)
                        }
                        ConnectorItem.Connector.Position.LAST -> {
                            setBottomLeftCorner(CornerFamily.ROUNDED, cornerSize)
                                .setBottomRightCorner(CornerFamily.ROUNDED, cornerSize)
                        }
                        ConnectorItem.Connector.Position.SOLE -> {
                            setAllCorners(CornerFamily.ROUNDED, cornerSize)
                        }
                    }
                }.build()
            val shape = MaterialShapeDrawable(shapeModel)
                .apply {
                    fillColor  = ContextCompat.getColorStateList(context, ru.cyrodor.ui.R.color.grey_base_half)
                }

            val rippleColor = ColorStateList.valueOf(ContextCompat.getColor(context, ru.cyrodor.ui.R.color.ripple_gray_12))
            // The same shape serves as both content and mask, which keeps the ripple inside the
            // rounded outline.
            val ripple = RippleDrawable(rippleColor, shape, shape)

            binding.root.background = ripple
        }
    }


    // This when covers both ConnectorItem subtypes, so each row maps to one of the two view type
    // constants.
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is ConnectorItem.Station -> VIEW_TYPE_STATION
        is ConnectorItem.Connector -> VIEW_TYPE_CONNECTOR
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_STATION -> {
                val binding = ItemChargingStationBinding.inflate(inflater, parent, false)
                StationViewHolder(binding)
            }
            VIEW_TYPE_CONNECTOR -> {
                val binding = ItemChargingConnectorBinding.inflate(inflater, parent, false)
                val holder = ConnectorViewHolder(binding)
                // The listener is set once per holder and reads the position at click time,
                // because the holder may since have been rebound to another item. It skips
                // NO_POSITION, which occurs while a row is being removed or layout is pending, and
                // the safe cast ignores any item that is not a connector.
                binding.root.setOnClickListener {
                    if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION)
                         (getItem(holder.bindingAdapterPosition) as? ConnectorItem.Connector)?.let { doOnItemClick(it) }
                }
                holder
            }
            else -> throw IllegalStateException("Unknown viewType: $viewType")
        }
    }

    // The holder casts hold because onCreateViewHolder chose each holder type from getItemViewType
    // for the same kind of item.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (item) {
            is ConnectorItem.Station -> (holder as StationViewHolder).bind(item)
            is ConnectorItem.Connector -> (holder as ConnectorViewHolder).bind(item)
        }
    }

    // The two values only need to differ from each other, and they are visible only inside this
    // adapter.
    private companion object {
        private const val VIEW_TYPE_STATION = 0
        private const val VIEW_TYPE_CONNECTOR = 1
    }
}
