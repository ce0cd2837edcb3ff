/*
 * Converts a domain Promo into the stories screen model PromoWithPagesUi. A null description or
 * image URL becomes an empty string, and the promo's pages become PromoPageUi items ordered by
 * ordinal. A null or empty page list yields an empty list, so pages built here are never null.
 */
package ru.cyrodor.gasstations.new_design.features.promo.stories.mappers

import ru.cyrodor.gasstations.new_design.domain.user.loyalty.promo.models.Promo
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.promo.models.PromoPage
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.promo.stories.models.PromoPageUi
import ru.cyrodor.gasstations.new_design.features.promo.stories.models.PromoWithPagesUi

class PromoWithPagesMapper : Mapper<Promo, PromoWithPagesUi> {
    override fun map(i: Promo): PromoWithPagesUi {
        return PromoWithPagesUi(
            id = i.id,
            title = i.title,
            description = i.description.orEmpty(),
            periodStart = i.periodStart,
            periodEnd = i.periodEnd,
            imageUrl = i.imgUrl.orEmpty(),
            pages = i.pages.toPromoPageUi()
        )
    }

    private fun List<PromoPage>?.toPromoPageUi(): List<PromoPageUi> {
        if (this.isNullOrEmpty()) return emptyList()
        // sortedBy is stable, so pages with equal ordinal keep their source order; for example,
        // ordinals 3, 1, 2 come out as 1, 2, 3.
        return this.sortedBy { it.ordinal }
            .map {
                // Remote pages leave imageRes, the button title resource and the button action at
                // their null defaults.
                PromoPageUi(
                    id = it.id,
                    imageUrl = it.imageUrl,
                    title = it.title,
                    description = it.description,
                    conditions = it.conditions,
                    duration = it.duration,
                    shouldShowContentButton = it.shouldShowContentButton,
                )
            }
    }
}
