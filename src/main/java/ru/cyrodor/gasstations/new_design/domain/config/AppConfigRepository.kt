/*
 * Proximity-check settings: whether checks are required, and a nullable radius per accuracy.
 */
package ru.cyrodor.gasstations.new_design.domain.config

interface AppConfigRepository {

    fun getRadiusForProximityChecking(accuracy: Double): Double?

    fun isProximityCheckingRequired(): Boolean

}
