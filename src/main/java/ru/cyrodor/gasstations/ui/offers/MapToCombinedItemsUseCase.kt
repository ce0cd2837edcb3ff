/*
 * Turns domain services and promos into the flat list of UI items for the offers screen. Services,
 * sorted by ordinal, go in as one block under a title, then each promo becomes its own item under
 * a second title.
 */
package ru.cyrodor.gasstations.ui.offers

import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.domain.offer.promo.model.Promo
import ru.cyrodor.gasstations.domain.offer.service.model.Service
import ru.cyrodor.gasstations.ui.offers.model.CombinedItem
import ru.cyrodor.gasstations.ui.offers.model.extension.toUi

class MapToCombinedItemsUseCase(
    private val servicesTitle: String,
    private val promoTitle: String
) {

    operator fun invoke(
        service: List<Service>,
        promo: List<Promo>
    ): List<CombinedItem> {

        val services = service
            .sortedBy { it.ordinal }
            .map { item -> item.toUi() }
        val promos = promo
            .map { item -> item.toUi() }

        return buildList {
            // The services block is left out when there are no services or the remote flag is off.
            // Each title is added only together with its content.
            if (services.isNotEmpty() && RemoteConfig.isUniversalServicesEnabled) {
                add(CombinedItem.TextItem(servicesTitle))
                add(CombinedItem.ServicesItem(services))
            }

            if (promos.isNotEmpty()) {
                add(CombinedItem.TextItem(promoTitle))
                promos.forEach {
                    add(CombinedItem.OfferItem(it))
                }
            }
        }
    }
}
