/*
 * Wraps a nested horizontal list of fuel types inside one row of an outer list. Each holder builds
 * its own layout manager and adapter once, in init. set then passes the new items straight to that
 * adapter, so rebinding a recycled row swaps only the data.
 */
package ru.cyrodor.gasstations.ui.search.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelType
import ru.cyrodor.gasstations.ui.search.adapters.SearchFilterFuelTypesAdapter

class SearchFilterFuelTypesHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) :
    RecyclerView.ViewHolder(
        inflater.inflate(R.layout.gas_station_fuel_types, parent, false)
    ) {

    val recyclerView: RecyclerView = itemView
        .findViewById(R.id.gas_station_fuel_types_recyclerView)

    private val parentContext: Context = parent.context

    /**
     * The horizontal orientation lays the fuel types out side by side within the row.
     */
    private val typesLayoutManager: LinearLayoutManager = LinearLayoutManager(parentContext)
        .apply { orientation = RecyclerView.HORIZONTAL }

    /**
     * It is assigned in init, after the layout manager is attached, and is kept for set to reuse.
     */
    private val typesAdapter: SearchFilterFuelTypesAdapter

    init {
        recyclerView.layoutManager = typesLayoutManager

        typesAdapter = SearchFilterFuelTypesAdapter()

        recyclerView.adapter = typesAdapter
    }

    fun set(items: List<FuelType>) {
        // Any earlier list is handled by the adapter's set, so the holder keeps no items of its
        // own.
        typesAdapter.set(items)
    }
}
