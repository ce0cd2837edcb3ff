/*
 * Turns DAO fuel type rows into domain Fuel objects, either once as a sorted list or as a flow of
 * lists. The one-shot read switches to the dispatcher with withContext. The flow moves the DAO
 * query and mapping there with flowOn. Both paths map rows through toFuel.
 */
package ru.cyrodor.gasstations.new_design.data.fuel

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

import ru.cyrodor.gasstations.dao.FuelTypeDao
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelType
import ru.cyrodor.gasstations.new_design.domain.fuel.FuelRepository
import ru.cyrodor.gasstations.new_design.domain.fuel.model.FilterGroup
import ru.cyrodor.gasstations.new_design.domain.fuel.model.Fuel

class FuelRepositoryImpl(
    private val dao: FuelTypeDao,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : FuelRepository {

    override suspend fun getSortedFuelList(): List<Fuel> = withContext(dispatcher) {
        dao.getFuelTypesSorted().map(::toFuel)
    }

    override suspend fun getFuelList(): List<Fuel> {
        TODO()
    }

    /**
     * flowOn affects only the upstream steps, so collectors still receive lists on their own
     * context.
     */
    override fun observeFuel(): Flow<List<Fuel>> = dao.observeFuelSortedByOrdinalAndTitle()
        .map { it.map(::toFuel) }
        .flowOn(dispatcher)

    /**
     * A null filter group ordinal or fuel ordinal becomes 0, so a Fuel never holds a null ordinal.
     */
    private fun toFuel(fuelType: FuelType): Fuel = Fuel(
        id = fuelType.id,
        title = fuelType.title,
        color = fuelType.color,
        isTaneko = fuelType.isTaneco,
        filterGroup = FilterGroup(
            title = fuelType.filterGroupTitle,
            ordinal = fuelType.filterGroupOrdinal ?: 0,
        ),
        ordinal = fuelType.ordinal ?: 0,
    )
}
