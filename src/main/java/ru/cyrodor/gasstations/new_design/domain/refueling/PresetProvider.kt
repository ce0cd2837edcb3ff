/*
 * Declares a single suspending source of charging payment amount presets for a given charging
 * amount mode.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling

import ru.cyrodor.gasstations.new_design.features.charging.main.model.ChargingAmountType
import ru.cyrodor.gasstations.new_design.features.charging.main.model.ChargingPaymentAmountType

interface PresetProvider {
    suspend fun getPresets(mode: ChargingAmountType): List<ChargingPaymentAmountType>
}
