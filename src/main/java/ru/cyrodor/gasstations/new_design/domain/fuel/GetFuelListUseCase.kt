/*
 * Returns fuels already sorted by the repository, delegating entirely to getSortedFuelList rather
 * than getFuelList.
 */
package ru.cyrodor.gasstations.new_design.domain.fuel

import ru.cyrodor.gasstations.new_design.domain.fuel.model.Fuel

class GetFuelListUseCase(private val repository: FuelRepository) {

    suspend operator fun invoke(): List<Fuel> {
        return repository.getSortedFuelList()
    }

}
