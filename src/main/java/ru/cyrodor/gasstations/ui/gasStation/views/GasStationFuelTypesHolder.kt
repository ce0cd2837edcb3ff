/*
 * Hosts a nested horizontal list of fuel types inside one row of the gas station list. The inner
 * GasStationFuelTypesAdapter is created once at construction. Its click callback forwards the fuel
 * id to whatever onFuelTypeClicked holds at tap time, so the owner may assign that property after
 * the holder is built. configure hands the fuels and the payOnline flag of a GasStationFuels model
 * to the adapter and ignores any other model.
 */
package ru.cyrodor.gasstations.ui.gasStation.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.gasStation.adapters.GasStationFuelTypesAdapter
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationElementCell
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationElementModel
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationFuels

class GasStationFuelTypesHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    inflater.inflate(R.layout.gas_station_fuel_types, parent, false)
), GasStationElementCell {

    private val parentContext: Context = parent.context

    var onFuelTypeClicked: ((String) -> Unit)? = null

    private val typesLayoutManager = LinearLayoutManager(parentContext)

    private val typesAdapter: GasStationFuelTypesAdapter

    var recyclerView: RecyclerView

    init {
        recyclerView = itemView.findViewById(R.id.gas_station_fuel_types_recyclerView)
        typesLayoutManager.orientation = RecyclerView.HORIZONTAL
        recyclerView.layoutManager = typesLayoutManager
        // The lambda reads onFuelTypeClicked when it is invoked rather than capturing its value
        // now, which is still null.
        typesAdapter = GasStationFuelTypesAdapter {
            onFuelTypeClicked?.invoke(it)
        }
        recyclerView.adapter = typesAdapter
    }

    override fun configure(elementModel: GasStationElementModel) {
        val fuels = elementModel as? GasStationFuels ?: return
        typesAdapter.set(fuels.fuels, fuels.payOnline)
    }
}
