/*
 * Use case that forwards a promo id to PromoRepository.getPromoById and hands back its Outcome
 * unchanged.
 */
package ru.cyrodor.gasstations.new_design.domain.user.loyalty.promo.interactor

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.promo.PromoRepository
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.promo.models.Promo

class GetPromoByIdUseCase(private val promoRepository: PromoRepository) {

    /**
     * Called as useCase(id) from a coroutine, since it suspends.
     */
    suspend operator fun invoke(id: Int): Outcome<Promo> =
        promoRepository.getPromoById(id)
}
