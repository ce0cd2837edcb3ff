/*
 * Wraps reading the user's vehicle as a callable object that hands the call straight to the
 * repository.
 */
package ru.cyrodor.gasstations.new_design.domain.user.vehicle.interactors

import ru.cyrodor.gasstations.new_design.domain.user.vehicle.UserVehicleRepository
import ru.cyrodor.gasstations.new_design.domain.user.vehicle.models.UserVehicle

public class GetUserVehicleUseCase internal constructor(
    private val repository: UserVehicleRepository,
) {

    /**
     * Calling the instance as useCase() returns whatever the repository gives, with no checks or
     * caching here.
     */
    operator fun invoke(): UserVehicle = repository.getUserVehicle()

}
