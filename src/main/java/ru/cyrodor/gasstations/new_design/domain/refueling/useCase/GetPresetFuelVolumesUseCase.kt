/*
 * Gets preset fuel volumes for a UI amount mode from DataRefuelingRepository.getPresetVolumes.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.useCase

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelPaymentAmountType
import ru.cyrodor.gasstations.new_design.domain.refueling.repository.DataRefuelingRepository
import ru.cyrodor.gasstations.new_design.features.refueling.model.AmountTypeUi

class GetPresetFuelVolumesUseCase(private val repository: DataRefuelingRepository) {
    /**
     * This is the only invoke here that is not suspend, so it can be called outside a coroutine; a
     * successful Outcome may hold null, which callers must handle apart from an empty list.
     */
    operator fun invoke(mode: AmountTypeUi): Outcome<List<FuelPaymentAmountType>?> {
        return repository.getPresetVolumes(mode)
    }
}
