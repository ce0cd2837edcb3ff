/*
 * Enumerates the list element kinds, each tied to an integer raw value.
 */
package ru.cyrodor.gasstations.new_design.features.charging.sbp_banks.model

enum class FuelPaymentSbpBanksElementType(val rawValue: Int) {
    BANK(0),
    OTHER_BANKS(1)
    ;

    companion object {
        fun from(rawValue: Int): FuelPaymentSbpBanksElementType? {
            // Returns null when no entry matches, e.g. from(5); since raw values are distinct,
            // findLast finds the same entry find would.
            return entries.findLast { rawValue == it.rawValue }
        }
    }
}
