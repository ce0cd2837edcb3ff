/*
 * Declares how a promo code is applied, yielding a string outcome.
 */
package ru.cyrodor.gasstations.new_design.domain.user.promo_code

import ru.cyrodor.gasstations.new_design.domain.common.Outcome

interface PromoCodeRepository {
    suspend fun applyPromoCode(code: String): Outcome<String>
}
