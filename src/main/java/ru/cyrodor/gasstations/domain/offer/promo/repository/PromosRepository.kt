/*
 * Wraps each PromosApi call in the inherited safeApiRequest, so callers get an ApiResponse rather
 * than a raw service result.
 */
package ru.cyrodor.gasstations.domain.offer.promo.repository

import ru.cyrodor.gasstations.domain.offer.promo.model.Promo
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.SuperRepository
import ru.cyrodor.gasstations.network.services.PromosApi

class PromosRepository(private val apiService: PromosApi) : SuperRepository() {

    suspend fun getPromos(): ApiResponse<List<Promo>> = safeApiRequest { apiService.getPromos() }

    /**
     * Asks the service for one promo by id, giving the detailed form of a single list entry.
     */
    suspend fun getPromoDetailed(id:Int): ApiResponse<Promo> = safeApiRequest { apiService.getPromoDetailed(id) }

}
