/*
 * Charging amount modes, each paired with a rawValue string.
 */
package ru.cyrodor.gasstations.new_design.features.charging.main.model

enum class ChargingAmountType(val rawValue: String) {
    MONEY("money"),
    KWH("kwatts"),
    POSTPAID("postpaid"),
}
