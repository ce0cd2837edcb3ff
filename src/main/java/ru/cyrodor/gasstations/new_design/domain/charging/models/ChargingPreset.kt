/*
 * Lists the preset kinds a charge can use: full tank, volume or money amount.
 */
package ru.cyrodor.gasstations.new_design.domain.charging.models

import java.math.BigDecimal

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency

/**
 * Sealed, so an exhaustive when over it needs no else branch.
 */
sealed interface ChargingPreset {
    data class FullTank(val isSelected: Boolean) : ChargingPreset
    data class Volume(val value: BigDecimal) : ChargingPreset
    data class Amount(val value: BigDecimal, val currency: Currency) : ChargingPreset
}
