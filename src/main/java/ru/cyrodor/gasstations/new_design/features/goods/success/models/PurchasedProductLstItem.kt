/*
 * Models rows of a purchased-products list: one product with its total, or a single summary row
 * for the other products.
 */
package ru.cyrodor.gasstations.new_design.features.goods.success.models

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency

sealed interface PurchasedProductLstItem {

    data class ProductUi(
        val id: String,
        val title: String,
        val quantity: Int,
        val total: Double,
        val currency: Currency
    ) : PurchasedProductLstItem

    /**
     * Has no id or title, only a combined quantity and cost in one currency.
     */
    data class OtherProductsUi(
        val quantity: Int,
        val totalCost: Double,
        val currency: Currency
    ) : PurchasedProductLstItem
}
