/*
 * Fetches preset fuel payment amounts for the given UI amount mode from DataRefuelingRepository
 * without suspending, and passes its Outcome through unchanged. Note that this domain call takes
 * the UI-layer AmountTypeUi directly.
 */
package ru.cyrodor.gasstations.new_design.domain.charging.interactors

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelPaymentAmountType
import ru.cyrodor.gasstations.new_design.domain.refueling.repository.DataRefuelingRepository
import ru.cyrodor.gasstations.new_design.features.refueling.model.AmountTypeUi

class GetPresetFuelVolumesUseCase(
    private val repository: DataRefuelingRepository,
) {
    operator fun invoke(mode: AmountTypeUi): Outcome<List<FuelPaymentAmountType>> =
        repository.getPresetVolumes(mode)
}
