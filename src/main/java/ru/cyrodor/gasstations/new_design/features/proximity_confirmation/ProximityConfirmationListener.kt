package ru.cyrodor.gasstations.new_design.features.proximity_confirmation

/**
 * Receives the user's answer to "are you at the gas station?".
 */
interface ProximityConfirmationListener {

    fun onProximityConfirmed()

    fun onProximityConfirmationCancelled()
}
