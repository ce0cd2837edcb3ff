/*
 * Fuels element holding the station's fuel entries (empty by default) and the online-payment flag;
 * type is FUELS.
 */
package ru.cyrodor.gasstations.ui.gasStation.models

import ru.cyrodor.gasstations.models.gasStation.fuel.GasStationFuelWithFuel

data class GasStationFuels(
    val fuels: List<GasStationFuelWithFuel> = emptyList(),
    val payOnline: Boolean
) : GasStationElementModel {
    override val type: GasStationElementType
        get() = GasStationElementType.FUELS
}
