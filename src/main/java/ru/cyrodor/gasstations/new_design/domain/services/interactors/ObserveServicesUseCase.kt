/*
 * Use case that hands back the repository's service flow unchanged; it does not suspend, so
 * collecting the flow is left to the caller.
 */
package ru.cyrodor.gasstations.new_design.domain.services.interactors

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.gasstations.new_design.domain.services.ServiceRepository
import ru.cyrodor.gasstations.new_design.domain.services.model.Service

class ObserveServicesUseCase(
    private val repository: ServiceRepository,
) {

    operator fun invoke(): Flow<List<Service>> = repository.observeServices()

}
