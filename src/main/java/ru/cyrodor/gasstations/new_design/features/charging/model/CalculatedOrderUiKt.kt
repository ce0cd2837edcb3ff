/*
 * Maps a domain calculated order to its UI model, copying all eight fields under the same names.
 */
@file:JvmName("CalculatedOrderUiKt")

package ru.cyrodor.gasstations.new_design.features.charging.model

import ru.cyrodor.gasstations.new_design.domain.refueling.model.CalculatedOrderDomain

/**
 * Nothing is rounded, defaulted or converted here, so the UI model carries exactly the domain
 * values.
 */
fun CalculatedOrderDomain.toCalculatedOrderUi() =
    CalculatedOrderUi(
        liters = liters,
        fuelTypePrice = fuelTypePrice,
        fuelTypeDiscountPrice = fuelTypeDiscountPrice,
        pointSpending = pointSpending,
        amountForPay = amountForPay,
        kwatts = kwatts,
        chargePrice = chargePrice,
        chargeDiscountPrice = chargeDiscountPrice,
    )
