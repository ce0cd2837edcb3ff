/*
 * Compact map marker holding position, kind, active flag and an optional price, discount price and
 * currency.
 */
package ru.cyrodor.gasstations.models.mapItem

import ru.cyrodor.gasstations.models.Currency

data class MapItem(
    val id: String,
    val lat: Double,
    val lon: Double,
    val itemType: MapItemType,
    val isActive: Boolean,
    val itemPrice: Double?,
    val itemDiscountPrice: Double?,
    val itemCurrency: Currency?
)
