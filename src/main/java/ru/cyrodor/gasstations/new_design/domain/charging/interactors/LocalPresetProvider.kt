/*
 * Supplies a fixed, hardcoded set of charging presets that does not depend on any repository or
 * network call.
 */
package ru.cyrodor.gasstations.new_design.domain.charging.interactors

import ru.cyrodor.gasstations.new_design.domain.charging.models.ChargingPreset
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency

class LocalPresetProvider : PresetProvider {
    /**
     * Builds a new list on each call: six Amount presets from 500 to 3000 in steps of 500 tagged
     * with the given currency, followed by six Volume presets from 5 to 30 in steps of 5 that
     * ignore currency. Callers receive them in this order.
     */
    override fun getPresets(currency: Currency): List<ChargingPreset> = listOf(
        // Денежные пресеты
        ChargingPreset.Amount(500.toBigDecimal(), currency),
        ChargingPreset.Amount(1000.toBigDecimal(), currency),
        ChargingPreset.Amount(1500.toBigDecimal(), currency),
        ChargingPreset.Amount(2000.toBigDecimal(), currency),
        ChargingPreset.Amount(2500.toBigDecimal(), currency),
        ChargingPreset.Amount(3000.toBigDecimal(), currency),

        // Пресеты по объёму
        ChargingPreset.Volume(5.toBigDecimal()),
        ChargingPreset.Volume(10.toBigDecimal()),
        ChargingPreset.Volume(15.toBigDecimal()),
        ChargingPreset.Volume(20.toBigDecimal()),
        ChargingPreset.Volume(25.toBigDecimal()),
        ChargingPreset.Volume(30.toBigDecimal())
    )
}
