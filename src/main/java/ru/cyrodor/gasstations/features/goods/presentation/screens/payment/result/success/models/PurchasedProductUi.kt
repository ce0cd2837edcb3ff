/*
 * Holds one purchased product row for display: an id used for diffing, a title, a quantity, a
 * total amount and its currency.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.payment.result.success.models

import ru.cyrodor.gasstations.models.Currency

data class PurchasedProductUi(
    val id: String,
    val title: String,
    val quantity: Int,
    val total: Double,
    val currency: Currency
)
