/*
 * A suspend callable that forwards the pay-by-card choice to the view model.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.main

internal class OnPayByCardAction(private val model: RefuelingViewModel) {
    suspend operator fun invoke() {
        model.onPayByCard()
    }
}
