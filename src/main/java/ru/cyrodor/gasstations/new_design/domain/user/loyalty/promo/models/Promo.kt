package ru.cyrodor.gasstations.new_design.domain.user.loyalty.promo.models

import java.util.Date

/**
 * Promo model
 *
 * @property id unique identifier
 * @property title promo title
 * @property description promo description
 * @property imgUrl promo image url
 * @property periodStart promo start date
 * @property periodEnd promo end date
 * @property promoUrl promo web url
 * @property pages promo pages
 */
class Promo(
    val id: Int,
    val title: String,
    val description: String?,
    val imgUrl: String?,
    val periodStart: Date?,
    val periodEnd: Date?,
    val promoUrl: String,
    val pages: List<PromoPage>?,
)
