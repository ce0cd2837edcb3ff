/*
 * Wraps a BankUi so that it can be used as an element of the SBP banks list model, where each
 * element reports a type.
 */
package ru.cyrodor.gasstations.new_design.features.charging.model

import ru.cyrodor.gasstations.new_design.features.charging.sbp_banks.model.FuelPaymentSbpBanksElementModel
import ru.cyrodor.gasstations.new_design.features.charging.sbp_banks.model.FuelPaymentSbpBanksElementType

internal data class FuelPaymentSbpBank(
    val bank: BankUi
): FuelPaymentSbpBanksElementModel {

    /**
     * Constant BANK tag, so every instance reports the same element type whatever bank it wraps.
     */
    override val type: FuelPaymentSbpBanksElementType
        get() = FuelPaymentSbpBanksElementType.BANK
}
