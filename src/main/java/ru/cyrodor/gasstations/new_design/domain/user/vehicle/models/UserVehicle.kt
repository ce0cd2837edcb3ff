/*
 * Holds a user vehicle's tank volume, and only this module can construct it.
 */
package ru.cyrodor.gasstations.new_design.domain.user.vehicle.models

public class UserVehicle internal constructor(
    public val tankVolume: Int
)
