/*
 * Element kinds with the integer view types the adapter uses; from returns null for an unknown
 * value.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.sbp.models

enum class FuelPaymentSbpBanksElementType(
    val rawValue: Int
) {

    BANK(0),
    OTHER_BANKS(1);

    companion object {

        fun from(rawValue: Int): FuelPaymentSbpBanksElementType? =
            entries.lastOrNull { it.rawValue == rawValue }

    }

}
