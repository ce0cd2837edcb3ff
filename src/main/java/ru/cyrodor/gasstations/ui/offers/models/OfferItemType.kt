/*
 * Separates list entries that wrap an Offer from the single mystery shopper entry.
 */
package ru.cyrodor.gasstations.ui.offers.models

import ru.cyrodor.gasstations.models.offer.Offer

sealed class OfferItemType {
    data class Regular(val offer: Offer) : OfferItemType()
    object MysteryShopper : OfferItemType()
}
