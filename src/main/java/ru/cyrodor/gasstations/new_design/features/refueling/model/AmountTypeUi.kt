/*
 * UI choice of how a refueling order is measured: money, liters or postpaid.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.model

enum class AmountTypeUi {
    MONEY,
    LITERS,
    POSTPAID,
}
