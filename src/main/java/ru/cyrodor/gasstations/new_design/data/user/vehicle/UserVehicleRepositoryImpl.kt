/*
 * Maps the user vehicle model onto the shared KeyStoreManager property, so all reads and writes in
 * this class go through that single holder.
 */
package ru.cyrodor.gasstations.new_design.data.user.vehicle

import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.new_design.domain.user.vehicle.UserVehicleRepository
import ru.cyrodor.gasstations.new_design.domain.user.vehicle.models.UserVehicle

class UserVehicleRepositoryImpl : UserVehicleRepository {
    override fun getUserVehicle(): UserVehicle {
        return UserVehicle(
            KeyStoreManager.vehicleTankVolume
        )
    }

    /**
     * Accepts any Int; no range check happens here.
     */
    override fun setTankVolume(volume: Int) {
        KeyStoreManager.vehicleTankVolume = volume
    }
}
