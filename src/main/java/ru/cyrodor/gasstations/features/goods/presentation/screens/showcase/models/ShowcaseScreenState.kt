/*
 * Holds the showcase screen state; null products or total means that data is not available yet.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.showcase.models

import ru.cyrodor.gasstations.models.Currency

data class ShowcaseScreenState(
    val isLoading: Boolean = false,
    val currency: Currency = Currency.RUB,
    val products: List<ProductUi>? = null,
    val shoppingCartTotal: String? = null,
)
