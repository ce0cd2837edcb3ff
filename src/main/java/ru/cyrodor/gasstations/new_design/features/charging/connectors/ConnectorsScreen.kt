/*
 * Flattens charging stations into the rows shown in the connectors list. Each connector gets a
 * position within its station's group, so its row can draw a grouped card shape. With exactly one
 * station the result holds only that station's connectors. With any other count, each station
 * contributes a header row followed by its connectors.
 */
package ru.cyrodor.gasstations.new_design.features.charging.connectors

import ru.cyrodor.gasstations.new_design.features.charging.connectors.models.ConnectorItem
import ru.cyrodor.gasstations.new_design.features.charging.model.ChargingStationUi

/**
 * An empty list takes the else branch and yields an empty result. A station without connectors
 * adds only its header row.
 */
fun mapStationsToItems(stations: List<ChargingStationUi>): List<ConnectorItem> {
    return if (stations.size == 1) {
        stations.first()
            .connectors
            .mapIndexed { index, connector ->
                ConnectorItem.Connector(
                    station = stations.first(),
                    connector = connector,
                    position = when {
                        // SOLE is tested before FIRST because a lone connector is both index 0 and
                        // lastIndex, and it must get all four corners rounded. Example: three
                        // connectors map to FIRST, MIDDLE, LAST; one connector maps to SOLE.
                        stations.first().connectors.size == 1 -> ConnectorItem.Connector.Position.SOLE
                        index == 0 -> ConnectorItem.Connector.Position.FIRST
                        index == stations.first().connectors.lastIndex -> ConnectorItem.Connector.Position.LAST
                        else -> ConnectorItem.Connector.Position.MIDDLE
                    }
                )
            }
    } else {
        // This branch follows the same position rules as the single-station one, but each group is
        // preceded by a Station header carrying the charge point id and title.
        stations
            .flatMap { station ->
                mutableListOf<ConnectorItem>(
                    ConnectorItem.Station(
                        id = station.chargePointId,
                        title = station.title
                    )
                ).also { list ->
                    list.addAll(
                        station.connectors.mapIndexed { index, connector ->
                            ConnectorItem.Connector(
                                station = station,
                                connector = connector,
                                position = when {
                                    station.connectors.size == 1 -> ConnectorItem.Connector.Position.SOLE
                                    index == 0 -> ConnectorItem.Connector.Position.FIRST
                                    index == station.connectors.lastIndex -> ConnectorItem.Connector.Position.LAST
                                    else -> ConnectorItem.Connector.Position.MIDDLE
                                }
                            )
                        }
                    )
                }
            }
    }
}
