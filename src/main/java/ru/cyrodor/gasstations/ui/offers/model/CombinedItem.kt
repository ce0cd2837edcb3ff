/*
 * One row of the offers list: a line of text, a group of services, or one offer.
 */
package ru.cyrodor.gasstations.ui.offers.model

sealed class CombinedItem {
    data class TextItem(val text: String) : CombinedItem()
    data class ServicesItem(val services: List<ServiceUi>) : CombinedItem()
    data class OfferItem(val offer: PromoUi) : CombinedItem()
}
