/*
 * Wraps one BankDto as a list element whose type is always BANK.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.sbp.models

import ru.cyrodor.gasstations.models.pay.BankDto

data class FuelPaymentSbpBank(
    val bank: BankDto
) : FuelPaymentSbpBanksElementModel {

    override val type: FuelPaymentSbpBanksElementType
        get() = FuelPaymentSbpBanksElementType.BANK

}
