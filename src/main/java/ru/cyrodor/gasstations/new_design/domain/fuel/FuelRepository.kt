package ru.cyrodor.gasstations.new_design.domain.fuel

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.gasstations.new_design.domain.fuel.model.Fuel

/**
 * GetFuelListUseCase reads the sorted variant, and ObserveFuelUseCase forwards observeFuel
 * unchanged.
 */
interface FuelRepository {

    /**
     * Fetches fuels from the repository and returns them as a list.
     */
    suspend fun getFuelList(): List<Fuel>

    /**
     * Fetches fuels from the repository and returns them as a sorted list.
     */
    suspend fun getSortedFuelList(): List<Fuel>

    /**
     * Observes changes in fuel data and delivers updates through a flow.
     */
    fun observeFuel(): Flow<List<Fuel>>

}
