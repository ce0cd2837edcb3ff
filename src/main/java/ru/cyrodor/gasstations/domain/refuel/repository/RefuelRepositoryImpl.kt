/*
 * Keeps the last refuel type in the shared KeyStoreManager property instead of over the network.
 * Both methods return only Success, since neither has an Error path.
 */
package ru.cyrodor.gasstations.domain.refuel.repository

import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.SuperRepository

class RefuelRepositoryImpl : SuperRepository(), RefuelRepository {

    override suspend fun getLastRefuelType() : ApiResponse<String?> {
        val lastRefuelType = KeyStoreManager.lastRefuelType
        return ApiResponse.Success(lastRefuelType)
    }

    override suspend fun saveLastRefuelType(lastRefuelType: String) : ApiResponse<Unit> {
        // Overwrites any value stored before.
        KeyStoreManager.lastRefuelType = lastRefuelType
        return ApiResponse.Success(Unit)
    }

}
