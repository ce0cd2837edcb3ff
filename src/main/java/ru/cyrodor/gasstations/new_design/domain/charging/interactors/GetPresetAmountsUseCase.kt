/*
 * Returns the charging presets that the injected PresetProvider builds for the given currency,
 * with no filtering or caching.
 */
package ru.cyrodor.gasstations.new_design.domain.charging.interactors

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency

class GetPresetAmountsUseCase(private val provider: PresetProvider) {
    operator fun invoke(currency: Currency) = provider.getPresets(currency)
}
