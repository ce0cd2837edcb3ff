package ru.cyrodor.gasstations.new_design.features.refueling.order_volume.models

import java.math.BigDecimal

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency

/**
 * Volume and Amount values are shown through intValueExact, so they must be whole numbers within
 * Int range. A value like 10.5 makes binding throw.
 */
sealed interface RefuelingPreset {
    /**
     * Преднастройка для заполнения суммы на заданное целое количество литров
     * */
    data class Volume(val value: BigDecimal) : RefuelingPreset

    /**
     * Преднастройка для заполнения суммы на заданную цену
     * */
    data class Amount(val value: BigDecimal, val currency: Currency) : RefuelingPreset

    /**
     * Преднастройка для заполнения суммы на полный бак бензобака
     * */
    data class FullTank(val isSelected: Boolean) : RefuelingPreset
}
