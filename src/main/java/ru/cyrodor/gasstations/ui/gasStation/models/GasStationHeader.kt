/*
 * Header element carrying headerResourceId; its type is always HEADER.
 */
package ru.cyrodor.gasstations.ui.gasStation.models

data class GasStationHeader(
    val headerResourceId: Int
) : GasStationElementModel {
    override val type: GasStationElementType
        get() = GasStationElementType.HEADER
}
