/*
 * Holds a raw bonus amount and forwards it to the view model when invoked.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.main

internal class OnBonusConfirmedAction(
    private val model: RefuelingViewModel,
    private val raw: Double
) {
    suspend operator fun invoke() {
        model.onBonusConfirmed(raw)
    }
}
