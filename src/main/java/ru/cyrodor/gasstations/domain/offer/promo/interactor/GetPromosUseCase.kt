/*
 * Fetches the promo list by delegating to PromosRepository and returns its ApiResponse unchanged.
 */
package ru.cyrodor.gasstations.domain.offer.promo.interactor

import ru.cyrodor.gasstations.domain.offer.promo.model.Promo
import ru.cyrodor.gasstations.domain.offer.promo.repository.PromosRepository
import ru.cyrodor.gasstations.network.models.ApiResponse

class GetPromosUseCase(
    private val repository: PromosRepository
) {
    suspend operator fun invoke(): ApiResponse<List<Promo>> {
        return repository.getPromos()
    }
}
