/*
 * Calculated order figures for fuel or charging, with nullable volumes and prices; it returns the
 * volume for a chosen amount type and sums the payment with points.
 */
package ru.cyrodor.gasstations.new_design.features.charging.model

import java.math.BigDecimal

import ru.cyrodor.gasstations.new_design.features.charging.main.model.ChargingAmountType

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
    fun getVolumeForAmountType(
        amountType: ChargingAmountType,
    ) = when (amountType) {
        // MONEY and POSTPAID both yield amountForPay; KWH yields kwatts, or zero when kwatts is
        // null.
        ChargingAmountType.MONEY -> amountForPay
        ChargingAmountType.POSTPAID -> amountForPay
        ChargingAmountType.KWH -> kwatts ?: BigDecimal.ZERO
    }

    /**
     * Example: amountForPay 450 plus pointSpending 50 gives 500.
     */
    val amountWithPointSpending
        get() = amountForPay.plus(pointSpending)
}
