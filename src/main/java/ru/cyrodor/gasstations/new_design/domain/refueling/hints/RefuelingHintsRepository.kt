/*
 * Declares a source of refueling hints, returned as a set of distinct strings.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.hints

interface RefuelingHintsRepository {
    fun getHints(): Set<String>
}
