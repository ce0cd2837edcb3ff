/*
 * Fetches the service list only when Core reports the user as authorized; otherwise it returns an
 * immediate Success with an empty list, so unauthorized callers get no error and no request.
 */
package ru.cyrodor.gasstations.domain.offer.service.interactor

import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.domain.offer.service.model.Service
import ru.cyrodor.gasstations.domain.offer.service.repository.ServiceRepository
import ru.cyrodor.gasstations.network.models.ApiResponse

class GetServicesUseCase(private val repository: ServiceRepository) {
    suspend operator fun invoke(): ApiResponse<List<Service>> {
        return if (Core.isAuthorized.value) {
            repository.getServices()
        } else {
            // Unauthorized users have no services
            ApiResponse.Success(emptyList())
        }
    }
}
