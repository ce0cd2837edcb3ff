/*
 * Adapts the user repository's promo-code call to the domain Outcome type: a success response
 * yields its message text, and an error response yields a failure carrying that response's
 * throwable.
 */
package ru.cyrodor.gasstations.new_design.data.user.promo_code

import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.UserRepository
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.promo_code.PromoCodeRepository

class PromoCodeRepositoryImpl(
    private val userService: UserRepository,
) : PromoCodeRepository {

    override suspend fun applyPromoCode(code: String): Outcome<String> =
        when (val resp = userService.applyPromoCode(code)) {
            is ApiResponse.Success -> try {
                // A missing message becomes an empty string, so a successful result never carries
                // null.
                val dto = resp.message ?: ""
                Outcome.Success(dto)
            } catch (e: Exception) {
                Outcome.Failure(e)
            }
            is ApiResponse.Error -> Outcome.Failure(resp.throwable)
        }
}
