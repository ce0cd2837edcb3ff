/*
 * Adapts the shared AdapterHeaderHolder to the gas station list. configure shows the
 * headerResourceId of a GasStationHeader through the inherited set, and it leaves the row
 * unchanged for any other model.
 */
package ru.cyrodor.gasstations.ui.gasStation.views

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.cyrodor.gasstations.ui.common.AdapterHeaderHolder
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationElementCell
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationElementModel
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationHeader

class GasStationHeaderHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : AdapterHeaderHolder(inflater, parent), GasStationElementCell {
    override fun configure(elementModel: GasStationElementModel) {
        val header = elementModel as? GasStationHeader ?: return
        set(header.headerResourceId)
    }
}
