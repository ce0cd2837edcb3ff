/*
 * Asks DataRefuelingRepository.getObserverStatusDispenser for the status wrapper of one dispenser
 * at one gas station and returns its Outcome.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.useCase

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelDispenserStatusWrapper
import ru.cyrodor.gasstations.new_design.domain.refueling.repository.DataRefuelingRepository

class GetObserverFuelDispenserUseCase(private val repository: DataRefuelingRepository) {
    /**
     * The dispenser is picked by an Int together with the station's String id, while the other
     * dispenser and price lookups here take a single String id.
     */
    suspend operator fun invoke(
        gasStationId: String,
        dispenserId: Int
    ): Outcome<FuelDispenserStatusWrapper> {
        return repository.getObserverStatusDispenser(gasStationId, dispenserId)
    }
}
