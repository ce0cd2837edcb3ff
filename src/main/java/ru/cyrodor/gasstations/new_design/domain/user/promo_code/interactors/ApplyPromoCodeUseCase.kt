/*
 * Forwards the promo code unchanged to the repository and returns its outcome exactly as received.
 */
package ru.cyrodor.gasstations.new_design.domain.user.promo_code.interactors

import ru.cyrodor.gasstations.new_design.domain.user.promo_code.PromoCodeRepository

class ApplyPromoCodeUseCase(private val repo: PromoCodeRepository) {
    suspend operator fun invoke(code: String) = repo.applyPromoCode(code)
}
