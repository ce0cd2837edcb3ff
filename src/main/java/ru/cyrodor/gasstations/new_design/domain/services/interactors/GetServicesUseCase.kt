/*
 * Use case that fetches the service list once by delegating straight to the repository, adding no
 * logic.
 */
package ru.cyrodor.gasstations.new_design.domain.services.interactors

import ru.cyrodor.gasstations.new_design.domain.services.ServiceRepository
import ru.cyrodor.gasstations.new_design.domain.services.model.Service

class GetServicesUseCase(
    private val repository: ServiceRepository,
) {

    suspend operator fun invoke(): List<Service> = repository.getServices()

}
