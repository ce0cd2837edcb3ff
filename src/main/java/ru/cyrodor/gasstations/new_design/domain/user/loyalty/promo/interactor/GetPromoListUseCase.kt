/*
 * Use case that returns the repository's whole promo list Outcome as is, with no filtering or
 * sorting.
 */
package ru.cyrodor.gasstations.new_design.domain.user.loyalty.promo.interactor

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.promo.PromoRepository
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.promo.models.Promo

class GetPromoListUseCase(private val promoRepository: PromoRepository) {

    /**
     * Called as useCase() from a coroutine, since it suspends.
     */
    suspend operator fun invoke(): Outcome<List<Promo>> =
        promoRepository.getPromos()
}
