/*
 * Common type for list elements; the adapter picks the view holder from type.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.sbp.models

interface FuelPaymentSbpBanksElementModel {

    val type: FuelPaymentSbpBanksElementType

}
