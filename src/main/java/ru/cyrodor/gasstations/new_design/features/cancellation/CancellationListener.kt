/*
 * Callbacks through which a host receives the user's answer to cancellation.
 */
package ru.cyrodor.gasstations.new_design.features.cancellation

interface CancellationListener {

    fun cancellationConfirmed()

    fun cancellationRejected()
}
