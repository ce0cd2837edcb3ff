/*
 * Suspending contract for loading all promos or a single one, each result wrapped in Outcome.
 */
package ru.cyrodor.gasstations.new_design.domain.user.loyalty.promo

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.promo.models.Promo

/**
 * Promo repository contract
 */
interface PromoRepository {

    suspend fun getPromos(): Outcome<List<Promo>>

    /**
     * The id is matched against Promo.id.
     */
    suspend fun getPromoById(id: Int): Outcome<Promo>
}
