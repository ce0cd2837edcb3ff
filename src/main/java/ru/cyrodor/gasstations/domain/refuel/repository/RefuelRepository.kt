/*
 * Contract for reading and writing the last chosen refuel type, each result wrapped in
 * ApiResponse.
 */
package ru.cyrodor.gasstations.domain.refuel.repository

import ru.cyrodor.gasstations.network.models.ApiResponse

interface RefuelRepository {
    suspend fun getLastRefuelType() : ApiResponse<String?>
    suspend fun saveLastRefuelType(lastRefuelType: String) : ApiResponse<Unit>
}
