/*
 * Models the choice between buying charge in kWh and buying it by money amount, each carrying its
 * ChargingAmountType and a selected flag. The generated data-class equality is what the adapter's
 * DiffUtil compares.
 */
package ru.cyrodor.gasstations.new_design.features.charging.order_volume.model

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.features.charging.main.model.ChargingAmountType

sealed interface PurchaseModeCharging {

    val type: ChargingAmountType

    val isSelected: Boolean

    data class Kwh(
        override val type: ChargingAmountType,
        override val isSelected: Boolean
    ) : PurchaseModeCharging

    /**
     * Money is the only mode that carries a Currency, so a currency change makes the row's
     * contents differ.
     */
    data class Money(
        override val type: ChargingAmountType,
        override val isSelected: Boolean,
        val currency: Currency,
    ) : PurchaseModeCharging
}
