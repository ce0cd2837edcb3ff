/*
 * Names two nested screens and turns a position index back into one of them.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.models

import androidx.annotation.Keep

@Keep
enum class NestedScreen {
    GAS_STATIONS, QR_CODE;

    companion object {
        /**
         * Declaration order is the mapping: 0 gives GAS_STATIONS, 1 gives QR_CODE, and an index
         * such as -1 or 2 throws.
         */
        fun from(index: Int): NestedScreen = if (index in 0..entries.lastIndex) {
            entries[index]
        } else {
            throw IllegalArgumentException("Unknown nested screen index: $index")
        }
    }
}
