/*
 * Maps each payment amount type to six preset amounts: 500 to 3000 for currency and 10 to 60 for
 * liters.
 */
package ru.cyrodor.gasstations.ui.fuelPayment

import java.math.BigDecimal

import ru.cyrodor.gasstations.ui.fuelPayment.steps.models.FuelPaymentAmountType

/**
 * Built once on first read and then shared, since Kotlin's default lazy is synchronized.
 */
internal val sumHelpers by lazy {
    mapOf(
        FuelPaymentAmountType.CURRENCY to listOf(
            BigDecimal(500),
            BigDecimal(1000),
            BigDecimal(1500),
            BigDecimal(2000),
            BigDecimal(2500),
            BigDecimal(3000),
        ),
        FuelPaymentAmountType.LITERS to listOf(
            BigDecimal(10),
            BigDecimal(20),
            BigDecimal(30),
            BigDecimal(40),
            BigDecimal(50),
            BigDecimal(60),
        ),
    )
}
