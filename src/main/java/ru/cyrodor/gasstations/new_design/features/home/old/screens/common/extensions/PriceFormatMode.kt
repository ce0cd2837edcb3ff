/*
 * Lists the two ways a price can be formatted: SMART or TWO_DECIMALS.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

enum class PriceFormatMode {
    SMART,
    TWO_DECIMALS
}
