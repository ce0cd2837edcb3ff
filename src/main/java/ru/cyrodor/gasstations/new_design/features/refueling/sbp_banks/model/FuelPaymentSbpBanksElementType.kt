/*
 * Element kinds with integer codes, looked up through from.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.sbp_banks.model

enum class FuelPaymentSbpBanksElementType(val rawValue: Int) {
    BANK(0),
    OTHER_BANKS(1);

    companion object {
        fun from(rawValue: Int): FuelPaymentSbpBanksElementType? {
            // Returns null when no entry carries the given code.
            return entries.findLast { it.rawValue == rawValue }
        }
    }
}
