/*
 * Common contract for list elements, each exposing a type tag.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.sbp_banks.model

interface FuelPaymentSbpBanksElementModel {
    val type: FuelPaymentSbpBanksElementType
}
