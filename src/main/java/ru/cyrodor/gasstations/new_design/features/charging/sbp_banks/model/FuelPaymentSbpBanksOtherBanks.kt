/*
 * Marks the "other banks" list element, which carries no data beyond its fixed OTHER_BANKS type.
 */
package ru.cyrodor.gasstations.new_design.features.charging.sbp_banks.model

class FuelPaymentSbpBanksOtherBanks: FuelPaymentSbpBanksElementModel {
    override val type: FuelPaymentSbpBanksElementType
        get() = FuelPaymentSbpBanksElementType.OTHER_BANKS
}
