/*
 * Returns the preset charging amounts for a ChargingAmountType from PresetProvider.getPresets.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.useCase

import ru.cyrodor.gasstations.new_design.domain.refueling.PresetProvider
import ru.cyrodor.gasstations.new_design.features.charging.main.model.ChargingAmountType
import ru.cyrodor.gasstations.new_design.features.charging.main.model.ChargingPaymentAmountType

class GetPresetAmountsUseCase (
    private val provider: PresetProvider
) {
    /**
     * The provider's list is returned directly, not wrapped in an Outcome, so any exception thrown
     * by getPresets reaches the caller.
     */
    suspend operator fun invoke(
        mode: ChargingAmountType
    ): List<ChargingPaymentAmountType> {
        return provider.getPresets(mode)
    }
}
