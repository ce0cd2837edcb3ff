/*
 * Checks that a tank volume is a whole number from 1 to a fixed upper limit, both ends included.
 */
package ru.cyrodor.gasstations.new_design.domain.user.vehicle

internal class TankVolumeValidator {

    @Suppress("MemberVisibilityCanBePrivate")
    public fun isValid(volume: Int): Boolean {
        // Zero and negatives fail, 600 passes and 601 fails.
        return volume in 1..MAX_TANK_VOLUME
    }

    private companion object {
        @Deprecated("Рассчитывать на эти данные нельзя, бек может их изменить. Нужно при каждом вызове спрашивать у Android SDK")
        const val MAX_TANK_VOLUME: Int = 600
    }

}
