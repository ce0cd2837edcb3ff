/*
 * Internal two-value enum that tells the fuel flow apart from the electro flow.
 */
package ru.cyrodor.gasstations.new_design.features.charging.model

internal enum class FlowMode {
    FUEL,
    ELECTRO
}
