/*
 * Looks up one service's details by name by passing the name straight to the repository and
 * returning its ApiResponse unchanged, with no authorization check here.
 */
package ru.cyrodor.gasstations.domain.offer.service.interactor

import ru.cyrodor.gasstations.domain.offer.service.model.ServiceDetails
import ru.cyrodor.gasstations.domain.offer.service.repository.ServiceRepository
import ru.cyrodor.gasstations.network.models.ApiResponse

class GetServiceDetailsUseCase(private val repository: ServiceRepository) {
    suspend operator fun invoke(name: String): ApiResponse<ServiceDetails> = repository.getServiceDetailed(name)
}
