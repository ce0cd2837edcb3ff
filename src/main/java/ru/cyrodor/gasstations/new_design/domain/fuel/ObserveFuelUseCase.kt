/*
 * Passes the repository's fuel flow through unchanged; invoke does not suspend, and each emission
 * is a full fuel list.
 */
package ru.cyrodor.gasstations.new_design.domain.fuel

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.gasstations.new_design.domain.fuel.model.Fuel

class ObserveFuelUseCase(private val repository: FuelRepository) {

    operator fun invoke(): Flow<List<Fuel>> {
        return repository.observeFuel()
    }

}
