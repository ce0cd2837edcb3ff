/*
 * Builds the sections of a gas station screen as a flat list of element models and renders each
 * one with a holder chosen by the element's type. set() rebuilds the list in a fixed order: an
 * optional price notice, then fuels, photos if there are any, a request entry, goods when that
 * feature is enabled and the station has a coffee feature, and finally a features header followed
 * by each feature. View types are enum ordinals that onCreateViewHolder maps back to the enum. The
 * public callback properties let the host react to taps that the holders report. getSpanSize lets
 * a grid give each feature one column and every other section a full row.
 */
package ru.cyrodor.gasstations.ui.gasStation.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.models.gasStation.GasStationFull
import ru.cyrodor.gasstations.models.gasStation.feature.FeatureType
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationElementCell
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationElementModel
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationElementType
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationFuels
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationGoods
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationHeader
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationNotification
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationPhotos
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationRequests
import ru.cyrodor.gasstations.ui.gasStation.views.GasStationFeatureHolder
import ru.cyrodor.gasstations.ui.gasStation.views.GasStationFuelTypesHolder
import ru.cyrodor.gasstations.ui.gasStation.views.GasStationHeaderHolder
import ru.cyrodor.gasstations.ui.gasStation.views.GasStationNotificationHolder
import ru.cyrodor.gasstations.ui.mapItem.MapItemNewRequestHolder
import ru.cyrodor.gasstations.ui.mapItem.MapItemPhotosHolder

class GasStationAdapter(private val spanCount: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Kept so a photo tap reads the photos of the station last passed to set, whenever the holder
     * was created.
     */
    private var gasStationFull : GasStationFull? = null
    private val items: MutableList<GasStationElementModel> = mutableListOf()

    /**
     * Points at the inner list of the most recently created fuels holder and stays null until such
     * a holder is created.
     */
    var fuelTypesRecyclerView: RecyclerView? = null
    var onPhotosPressed: ((List<String>) -> Unit)? = null
    var onFuelTypeSelected: ((String) -> Unit)? = null
    var createRequest: (() -> Unit)? = null
    var doOnBuyGoodsPressed: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Reverses getItemViewType's ordinal encoding; an out-of-range value becomes NONE, which
        // has no branch and ends in the throw below.
        val type = if (viewType in GasStationElementType.entries.indices) {
            GasStationElementType.entries[viewType]
        } else {
            GasStationElementType.NONE
        }
        return when (type) {
            GasStationElementType.PHOTOS -> MapItemPhotosHolder(inflater, parent).apply {
                onPressed = {
                    gasStationFull?.photosSorted?.let {
                        onPhotosPressed?.invoke(it.map { it.photo })
                    }
                }
            }

            GasStationElementType.FUELS -> GasStationFuelTypesHolder(inflater, parent).apply {
                onFuelTypeClicked = { onFuelTypeSelected?.invoke(it) }
                fuelTypesRecyclerView = this.recyclerView
            }

            GasStationElementType.REQUESTS -> MapItemNewRequestHolder(inflater, parent).apply {
                createRequestPressed = { createRequest?.invoke() }
            }

            GasStationElementType.FEATURE -> GasStationFeatureHolder(inflater, parent)
            GasStationElementType.HEADER -> GasStationHeaderHolder(inflater, parent)
            GasStationElementType.NOTIFICATION -> GasStationNotificationHolder(inflater, parent)
            // This holder does not implement GasStationElementCell, so binding never touches it,
            // and the whole row acts as the buy control.
            GasStationElementType.GOODS -> GoodsItemViewHolder(inflater.inflate(R.layout.map_item_goods, parent, false)).apply {
                this.itemView.setOnClickListener { doOnBuyGoodsPressed?.invoke() }
            }

            else -> throw Exception("GasStationAdapter: viewType is not implemented!")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? GasStationElementCell)?.configure(items[position])
    }

    override fun getItemViewType(position: Int): Int = items[position].type.ordinal

    override fun getItemCount(): Int = items.size

    class GoodsItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    @SuppressLint("NotifyDataSetChanged")
    fun set(gasStation: GasStationFull) {
        this.gasStationFull = gasStation
        items.clear()

        val lastSyncDate = KeyStoreManager.lastGasStationSyncDate

        /**
         * Shows the price notice once the last sync is at least the configured interval old. For
         * example, with an interval of 3600000 ms, a sync 7200000 ms ago qualifies, and one
         * 1800000 ms ago does not.
         */
        val shouldShowNotification = System.currentTimeMillis() - lastSyncDate >= RemoteConfig.gasStationPriceUpdateIntervalMs

        if(shouldShowNotification) {
            // The notice is added only when the station has an updated value, even if the interval
            // has passed.
            gasStation.gasStation.updated?.let {
                items.add(GasStationNotification(it))
            }
        }

        /**
         * Fuels are always present; refueling is marked available only when a config exists and
         * its flag is true.
         */
        items.add(
            GasStationFuels(
                gasStation.fuelsSorted,
                gasStation.config?.refuelingAvailable == true
            )
        )

        /**
         * Reads the field assigned above, which is the same station as the parameter.
         */
        gasStationFull?.photosSorted?.let {
            if (it.isNotEmpty()) {
                items.add(GasStationPhotos(it))
            }
        }

        items.add(GasStationRequests())
        /**
         * Goods appear only when the remote flag is on and at least one of the station's features
         * has the coffee code.
         */
        var coffeeFeatureExists = gasStation.featureTypes.any { it.code == FeatureType.Code.COFFEE }

        if(RemoteConfig.isGoodsEnabled && coffeeFeatureExists) {
            items.add(GasStationGoods())
        }

        /**
         * The header is added only when features exist, so no empty heading is shown.
         */
        if (gasStation.featureTypesSorted.isNotEmpty()) {
            items.add(GasStationHeader(R.string.gas_station_features))
            gasStation.featureTypesSorted.forEach {
                items.add(it)
            }
        }

        /**
         * The whole list is rebuilt, so a full refresh is sent rather than item-level change
         * events.
         */
        notifyDataSetChanged()
    }

    fun getSpanSize(position: Int): Int {
        // Features take one column and other sections take the full row; with spanCount 2, two
        // features share a row.
        return if(items[position].type == GasStationElementType.FEATURE) 1 else spanCount
    }

    fun isItemFeatureType(position: Int): Boolean {
        return items[position].type == GasStationElementType.FEATURE
    }
}
