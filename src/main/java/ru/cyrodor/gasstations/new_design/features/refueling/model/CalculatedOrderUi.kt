/*
 * Holds a calculated fuel or charging order for display, with amounts as BigDecimal and unit
 * prices as Double, plus helpers for the pre-points total and the amount-type figure.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.model

import java.math.BigDecimal

import ru.cyrodor.gasstations.new_design.domain.refueling.model.AmountType

data class CalculatedOrderUi(
    val liters: BigDecimal?,
    val fuelTypePrice: Double?,
    val fuelTypeDiscountPrice: Double?,
    val kwatts: BigDecimal?,
    val chargePrice: Double?,
    val chargeDiscountPrice: Double?,
    val pointSpending: BigDecimal,
    val amountForPay: BigDecimal,
) {
    /**
     * Points are added back to the payable sum, so 950 payable with 50 points spent gives 1000.
     */
    val amountWithPointSpending: BigDecimal get() = amountForPay.add(pointSpending)

    fun getVolumeForAmountType(amountType: AmountType): BigDecimal =
        when (amountType) {
            AmountType.MONEY -> amountForPay
            // An unknown liter figure counts as zero.
            AmountType.LITERS -> liters ?: BigDecimal.ZERO
            AmountType.POSTPAID -> amountForPay
        }
}
