/*
 * Exposes the remotely configured refueling hints as a set, so duplicate entries in the config
 * collapse into one.
 */
package ru.cyrodor.gasstations.new_design.data.refueling.hints

import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.new_design.domain.refueling.hints.RefuelingHintsRepository

class RefuelingHintsRepositoryImpl : RefuelingHintsRepository {
    override fun getHints(): Set<String> {
        return RemoteConfig.refuelingHints.toSet()
    }
}
