/*
 * Reads the last saved refuel type straight from the repository. A Success result may carry null
 * when nothing is stored.
 */
package ru.cyrodor.gasstations.domain.refuel.interactor

import ru.cyrodor.gasstations.domain.refuel.repository.RefuelRepository
import ru.cyrodor.gasstations.network.models.ApiResponse

class GetLastRefuelTypeUseCase(
    private val repository: RefuelRepository
) {
    suspend operator fun invoke() : ApiResponse<String?> {
        return repository.getLastRefuelType()
    }
}
