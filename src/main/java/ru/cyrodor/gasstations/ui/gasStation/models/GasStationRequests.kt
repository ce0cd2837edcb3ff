/*
 * Requests element with no data of its own; its type is always REQUESTS.
 */
package ru.cyrodor.gasstations.ui.gasStation.models

class GasStationRequests : GasStationElementModel {
    override val type: GasStationElementType
        get() = GasStationElementType.REQUESTS
}
