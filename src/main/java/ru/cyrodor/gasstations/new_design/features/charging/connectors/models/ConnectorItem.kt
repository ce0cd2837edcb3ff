/*
 * Sealed row types for a list that mixes Station header rows with Connector rows, each Connector
 * carrying its station, its connector and a Position value.
 */
package ru.cyrodor.gasstations.new_design.features.charging.connectors.models

import ru.cyrodor.gasstations.new_design.features.charging.model.ChargingStationUi
import ru.cyrodor.gasstations.new_design.features.charging.model.ConnectorUi

sealed interface ConnectorItem {
    data class Station(val id: String, val title: String) : ConnectorItem
    data class Connector(val station: ChargingStationUi, val connector: ConnectorUi,
                    val position: Position) : ConnectorItem {

        enum class Position {
            FIRST, MIDDLE, LAST, SOLE
        }
    }
}
