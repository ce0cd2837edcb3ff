/*
 * Contract for charging data used by the use cases in this package: GetConnectorsUseCase joins
 * getChargingStation with getConnectorTypesLocal, and StopChargingUseCase calls cancelOrder. The
 * network-style calls return Outcome, so callers branch on Success or Failure.
 * getConnectorTypesLocal and getConnectorByGasStationId return plain lists, so they carry no
 * Failure case.
 */
package ru.cyrodor.gasstations.new_design.domain.charging

import ru.cyrodor.gasstations.models.Dict
import ru.cyrodor.gasstations.new_design.domain.charging.models.ChargingStation
import ru.cyrodor.gasstations.new_design.domain.charging.models.Connector
import ru.cyrodor.gasstations.new_design.domain.charging.models.ConnectorType
import ru.cyrodor.gasstations.new_design.domain.charging.models.GasStationConnector
import ru.cyrodor.gasstations.new_design.domain.common.Outcome

interface ChargingRepository {
    suspend fun getConnectorTypes(scale: String): Outcome<Dict<ConnectorType>>
    suspend fun getConnectorTypesLocal(): List<ConnectorType>
    suspend fun getChargingStation(gasStationId: String): Outcome<List<ChargingStation>>
    suspend fun getConnectorByGasStationId(gasStationId: String): List<GasStationConnector>
    suspend fun getStatusConnector(gasStationId: String, connectorId: String): Outcome<Connector>
    suspend fun cancelOrder(orderId: String): Outcome<Unit>
}
