/*
 * Marker element with no data; its type is always OTHER_BANKS.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.sbp_banks.model

class FuelPaymentSbpBanksOtherBanks : FuelPaymentSbpBanksElementModel {
    override val type: FuelPaymentSbpBanksElementType
        get() = FuelPaymentSbpBanksElementType.OTHER_BANKS
}
