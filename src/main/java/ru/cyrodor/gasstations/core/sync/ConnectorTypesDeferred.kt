/*
 * Fetches charging connector types scaled to the device's screen density, returning the success
 * value or throwing the failure's cause to the caller.
 */
package ru.cyrodor.gasstations.core.sync

import ru.cyrodor.gasstations.models.ImageScale
import ru.cyrodor.gasstations.new_design.domain.common.Outcome

suspend fun GasStationSynchronizer.connectorTypesDeferred() =
    when (val connectorTypesOutcome = chargingRepository.getConnectorTypes(
        ImageScale.scaleFormatted(densityDpi)
    )) {
        is Outcome.Success -> connectorTypesOutcome.value
        is Outcome.Failure -> throw connectorTypesOutcome.cause
    }
