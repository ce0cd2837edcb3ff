/*
 * Maps domain promo, service and service-details models to their UI models by passing fields
 * positionally into each UI constructor.
 */
package ru.cyrodor.gasstations.ui.offers.model.extension

import ru.cyrodor.gasstations.domain.offer.promo.model.Promo
import ru.cyrodor.gasstations.domain.offer.service.model.Service
import ru.cyrodor.gasstations.domain.offer.service.model.ServiceDetails
import ru.cyrodor.gasstations.ui.offers.model.PromoUi
import ru.cyrodor.gasstations.ui.offers.model.ServiceDetailsUi
import ru.cyrodor.gasstations.ui.offers.model.ServiceUi

fun Promo.toUi() = PromoUi(
    id,
    shortTitle,
    image,
    periodStart,
    periodEnd,
    content
)

fun Service.toUi() = ServiceUi(
    serviceName,
    title,
    subtitle,
    iconImage,
)

/**
 * Header params become a map; null params stay null, and on a duplicate key the last entry wins.
 */
fun ServiceDetails.toUi() = ServiceDetailsUi(
    url,
    headerParams?.associate { it.key to it.value },
    successUrl,
    failureUrl,
    allowedHosts
)
