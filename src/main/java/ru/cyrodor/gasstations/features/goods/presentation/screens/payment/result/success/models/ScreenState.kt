/*
 * Holds the payment success screen state: the station number, the currency, the date and time
 * strings, an optional payer contact, the product rows and the other-products totals.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.payment.result.success.models

import ru.cyrodor.gasstations.models.Currency

data class ScreenState(
    val gasStationNumber: Int,
    val currency: Currency = Currency.RUB,
    val purchaseDate: String = String(),
    val purchaseTime: String = String(),
    val payerContact: String? = null,
    val purchasedProducts: List<PurchasedProductUi>? = null,
    val otherPurchasedProducts: OtherProducts? = null
) {
    data class OtherProducts(
        val quantity: Int,
        val totalAmount: Double
    )
}
