/*
 * Defines the shared contract for list elements: each reports its element type.
 */
package ru.cyrodor.gasstations.new_design.features.charging.sbp_banks.model

interface FuelPaymentSbpBanksElementModel {
    val type: FuelPaymentSbpBanksElementType
}
