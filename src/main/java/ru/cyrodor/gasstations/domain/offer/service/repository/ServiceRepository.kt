/*
 * Declares the suspend operations for loading service offers: the whole list, or one service's
 * details looked up by name, each wrapped in ApiResponse.
 */
package ru.cyrodor.gasstations.domain.offer.service.repository

import ru.cyrodor.gasstations.domain.offer.service.model.Service
import ru.cyrodor.gasstations.domain.offer.service.model.ServiceDetails
import ru.cyrodor.gasstations.network.models.ApiResponse

interface ServiceRepository {

    suspend fun getServices(): ApiResponse<List<Service>>
    suspend fun getServiceDetailed(name: String): ApiResponse<ServiceDetails>

}
