/*
 * Offers services once through a suspend call, or as a flow of lists.
 */
package ru.cyrodor.gasstations.new_design.domain.services

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.gasstations.new_design.domain.services.model.Service

interface ServiceRepository {

    fun observeServices(): Flow<List<Service>>

    suspend fun getServices(): List<Service>

}
