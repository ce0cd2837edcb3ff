/*
 * Stores the chosen refuel type by delegating straight to the repository and returns its
 * ApiResponse unchanged, for the reading use case to fetch later.
 */
package ru.cyrodor.gasstations.domain.refuel.interactor

import ru.cyrodor.gasstations.domain.refuel.repository.RefuelRepository
import ru.cyrodor.gasstations.network.models.ApiResponse

class SaveLastRefuelTypeUseCase(
    private val repository: RefuelRepository
) {
    suspend operator fun invoke(lastRefuelType: String) : ApiResponse<Unit> {
        return repository.saveLastRefuelType(lastRefuelType)
    }
}
