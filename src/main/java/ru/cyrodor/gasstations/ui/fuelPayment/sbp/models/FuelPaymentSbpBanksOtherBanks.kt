/*
 * Data-free element for the "other banks" row, whose type is always OTHER_BANKS.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.sbp.models

class FuelPaymentSbpBanksOtherBanks : FuelPaymentSbpBanksElementModel {

    override val type: FuelPaymentSbpBanksElementType
        get() = FuelPaymentSbpBanksElementType.OTHER_BANKS

}
