/*
 * Holds a fuel order's calculated liters, prices, point spending and payable amount, and picks
 * which of those figures to use for a given amount type.
 */
package ru.cyrodor.gasstations.models.pay

import com.squareup.moshi.Json

import java.math.BigDecimal

import ru.cyrodor.gasstations.ui.fuelPayment.steps.models.FuelPaymentAmountType

data class CalculatedOrder(
    @Json(name = "liters")                      val liters: BigDecimal,
    @Json(name = "fuel_price")                  val fuelTypePrice: Double,
    @Json(name = "fuel_discount_price")         val fuelTypeDiscountPrice: Double?,
    @Json(name = "point_spending")              val pointSpending: BigDecimal,
    @Json(name = "amount")                      val amountForPay: BigDecimal
) {
    /**
     * Total before points are applied: an amountForPay of 950 plus a pointSpending of 50 gives
     * 1000.
     */
    val amountWithPointSpending: BigDecimal
        get() = amountForPay.add(pointSpending)

    /**
     * CURRENCY returns the payable amount, and LITERS returns the fuel volume.
     */
    fun getVolumeForAmountType(amountType: FuelPaymentAmountType): BigDecimal {
        return when(amountType) {
            FuelPaymentAmountType.CURRENCY -> amountForPay
            FuelPaymentAmountType.LITERS -> liters
        }
    }
}
