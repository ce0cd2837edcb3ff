/*
 * Turns the remote config's refuel accuracy setting into proximity-check answers, reading it fresh
 * on every call. A Disabled setting makes isProximityCheckingRequired false and is also the only
 * case where getRadiusForProximityChecking returns null.
 */
package ru.cyrodor.gasstations.new_design.data.config

import ru.cyrodor.gasstations.config.AbstractRemoteConfig
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.new_design.domain.config.AppConfigRepository

class BaseAppConfig : AppConfigRepository {

    override fun isProximityCheckingRequired(): Boolean =
        RemoteConfig.refuelAccuracy != AbstractRemoteConfig.RefuelAccuracy.Disabled

    override fun getRadiusForProximityChecking(accuracy: Double): Double? {
        // Kept in a local so the is-checks smart-cast it and every branch sees the same value.
        val refuelAccuracy = RemoteConfig.refuelAccuracy
        return when (refuelAccuracy) {
            is AbstractRemoteConfig.RefuelAccuracy.Accuracy -> {
                // Scales the reported accuracy but never goes below the floor: accuracy 20, coef
                // 1.5 and minDistance 50 give max(30, 50) = 50.
                maxOf(accuracy * refuelAccuracy.coef, refuelAccuracy.minDistance)
            }

            is AbstractRemoteConfig.RefuelAccuracy.Fixed -> {
                refuelAccuracy.distance
            }

            is AbstractRemoteConfig.RefuelAccuracy.Disabled -> {
                null
            }
        }
    }
}
