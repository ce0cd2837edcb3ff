/*
 * Passes the gas station ids to the repository and returns its task result unchanged.
 */
package ru.cyrodor.gasstations.domain.offer.service.mysteryShopper

import ru.cyrodor.gasstations.network.models.ApiResponse

class GetTaskMysteryShopperUseCase(private val repository: MysteryShopperRepository) {
    suspend fun execute(gasStationIds: List<String>): ApiResponse<List<TaskMysteryShopper>> = repository.getTaskMysteryShopper(gasStationIds)
}
