/*
 * Contract for storing the tank volume and reading back the current user vehicle.
 */
package ru.cyrodor.gasstations.new_design.domain.user.vehicle

import ru.cyrodor.gasstations.new_design.domain.user.vehicle.models.UserVehicle

public interface UserVehicleRepository {

    public fun setTankVolume(volume: Int)

    public fun getUserVehicle(): UserVehicle

}
