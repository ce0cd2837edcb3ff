/*
 * Wraps a BankUi as an element of the SBP bank list and always reports its element type as BANK,
 * letting the list tell bank entries apart from other element kinds.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.model

import ru.cyrodor.gasstations.new_design.features.refueling.sbp_banks.model.FuelPaymentSbpBanksElementModel
import ru.cyrodor.gasstations.new_design.features.refueling.sbp_banks.model.FuelPaymentSbpBanksElementType

data class FuelPaymentSbpBank(
    val bank: BankUi
) : FuelPaymentSbpBanksElementModel {
    override val type: FuelPaymentSbpBanksElementType
        get() = FuelPaymentSbpBanksElementType.BANK
}
