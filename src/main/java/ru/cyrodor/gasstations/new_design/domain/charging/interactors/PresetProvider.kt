/*
 * Source of charging presets for one currency, letting GetPresetAmountsUseCase use
 * LocalPresetProvider or any other implementation.
 */
package ru.cyrodor.gasstations.new_design.domain.charging.interactors

import ru.cyrodor.gasstations.new_design.domain.charging.models.ChargingPreset
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency

interface PresetProvider {
    fun getPresets(currency: Currency): List<ChargingPreset>
}
