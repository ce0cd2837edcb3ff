/*
 * Drives a grid list that shows one of two layouts: filter choices for fuels and features, or,
 * while number input is active, a list of gas stations. The mode flag decides the item count, the
 * view type at each position, the span width and the binding. Callers replace the fuel types,
 * feature types and stations through setters, and each setter redraws the whole list. Toggling a
 * feature writes straight into the shared filter held by Core, and pressing a station hands the
 * matching station object to a callback.
 */
package ru.cyrodor.gasstations.ui.search.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.models.SearchFilter
import ru.cyrodor.gasstations.models.gasStation.GasStationWithDistance
import ru.cyrodor.gasstations.models.gasStation.feature.FeatureType
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelType
import ru.cyrodor.gasstations.ui.common.AdapterHeaderHolder
import ru.cyrodor.gasstations.ui.search.views.SearchFilterFeatureHolder
import ru.cyrodor.gasstations.ui.search.views.SearchFilterFuelTypesHolder
import ru.cyrodor.gasstations.ui.search.views.SearchGasStationHolder

class SearchFilterAdapter(private val spanCount: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes returned by getItemViewType and checked again when creating and binding
     * holders, so they must stay distinct.
     */
    private val itemHeaderType = 0
    private val itemFuelType = 1
    private val itemFeatureType = 2
    private val itemGasStation = 3

    /**
     * Read from Core on every access, so holders always change the current shared filter.
     */
    private val searchFilter: SearchFilter
        get() = Core.searchFilter

    private val fuelTypes = mutableListOf<FuelType>()
    private val featureTypes = mutableListOf<FeatureType>()
    /**
     * Null means no station list has been set, which gives zero items in number input mode.
     */
    private var gasStations: List<GasStationWithDistance>? = null

    var isNumberInputActive = false
        private set
    /**
     * True when the station list is null or has at least one entry, and false only for an empty
     * list.
     */
    val hasData: Boolean
        get() = gasStations?.any() != false

    /**
     * Points at the inner list of the most recently created fuel row holder and is replaced
     * whenever such a holder is made.
     */
    var fuelTypesRecyclerView: RecyclerView? = null
    var onGasStationPressed: ((GasStationWithDistance)->(Unit))? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)

        if (viewType == itemHeaderType) {
            return AdapterHeaderHolder(view, parent)
        } else if (viewType == itemFuelType) {
            val holder = SearchFilterFuelTypesHolder(view, parent)
            fuelTypesRecyclerView = holder.recyclerView
            return holder
        } else if (viewType == itemFeatureType) {
            val holder = SearchFilterFeatureHolder(view, parent)
            holder.onSelected = { featureTypeId, isSelected ->
                if (isSelected) {
                    searchFilter.addFeatureType(featureTypeId)
                } else {
                    searchFilter.removeFeatureType(featureTypeId)
                }
            }
            return holder
        } else if (viewType == itemGasStation) {
            val holder = SearchGasStationHolder(view, parent)
            // The holder reports only a station id, so the station is looked up in the current
            // list; if the list no longer contains that id, the callback is not called.
            holder.onPressed = {
                val gasStation = gasStations?.find { _gasStation -> _gasStation.gasStation.id == it }
                if (gasStation != null) onGasStationPressed?.invoke(gasStation)
            }
            return holder
        }

        throw Exception("SearchFilterAdapter: viewType is not implemented!")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)

        if (viewType == itemHeaderType) {
            if (holder is AdapterHeaderHolder) {
                // The header at 0 gets the fuels title when fuel types exist; the other header gets
                // the features title.
                holder.set(if (position == 0 && fuelTypes.isNotEmpty()) R.string.search_fuels_title else R.string.search_features_title)
            }
        } else if (viewType == itemFuelType) {
            if (holder is SearchFilterFuelTypesHolder) {
                holder.set(fuelTypes)
            }
        } else if (viewType == itemFeatureType) {
            // Features follow two headers and the fuel row, so position 3 maps to index 0; without
            // fuel types they follow one header, so position 1 maps to index 0.
            val featureType = featureTypes[position - (if (fuelTypes.isNotEmpty()) 3 else 1)]
            if (holder is SearchFilterFeatureHolder) {
                holder.set(featureType, searchFilter.getFeatureTypeIds().contains(featureType.id))
            }
        } else if (viewType == itemGasStation) {
            if (holder is SearchGasStationHolder) {
                gasStations?.let {
                    // In number input mode, positions map one to one onto the station list.
                    val gasStation = it[position]
                    holder.set(gasStation.gasStation.id, gasStation.gasStation.number, gasStation.distanceInKm, gasStation.gasStation.address)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (isNumberInputActive) {
            return itemGasStation
        } else {
            // Fixed slots: 0 and 2 are headers, and 1 is the fuel row when fuel types exist;
            // otherwise only 0 is a header.
            if (position == 0 || (position == 2 && fuelTypes.isNotEmpty())) return itemHeaderType
            else if (position == 1 && fuelTypes.isNotEmpty()) return itemFuelType
            return itemFeatureType
        }
    }

    override fun getItemCount(): Int {
        if (isNumberInputActive) {
            return gasStations?.count() ?: 0
        } else {
            // Fuel types add a header and the fuel row, and features add one cell each plus their
            // own header when there are any. For example, 3 fuel types and 4 features give 2 + 4 +
            // 1 = 7 items. With fuel types but no features the count is 2, so no second header
            // appears.
            return (if (fuelTypes.count() > 0) 2 else 0) + featureTypes.count() + (if (featureTypes.count() > 0) 1 else 0)
        }
    }

    fun getSpanSize(position: Int): Int {
        if (isNumberInputActive) {
            return spanCount
        } else {
            // Headers and the fuel row fill a whole row, while each feature takes one span so that
            // several share a row. With fuel types, positions 0 to 2 are full width; without them,
            // only position 0 is.
            if (position < (if (fuelTypes.isNotEmpty()) 3 else 1)) return spanCount
            return 1
        }
    }

    /**
     * Skips the refresh when the mode is unchanged, since a real switch replaces every item.
     */
    fun setIsNumberInputActive(isActive: Boolean) {
        if (isNumberInputActive != isActive) {
            isNumberInputActive = isActive
            notifyDataSetChanged()
        }
    }

    fun isItemFeatureType(position: Int) = getItemViewType(position) == itemFeatureType

    fun setFuelTypes(newFuelTypes: List<FuelType>) {
        this.fuelTypes.clear()
        this.fuelTypes.addAll(newFuelTypes)
        // Item count, slot positions and feature offsets all depend on whether fuel types exist,
        // so the whole list is redrawn.
        notifyDataSetChanged()
    }

    fun setFeatureTypes(newFeatureTypes: List<FeatureType>) {
        this.featureTypes.clear()
        this.featureTypes.addAll(newFeatureTypes)
        notifyDataSetChanged()
    }

    fun set(newGasStations: List<GasStationWithDistance>?) {
        this.gasStations = newGasStations
        notifyDataSetChanged()
    }
}
