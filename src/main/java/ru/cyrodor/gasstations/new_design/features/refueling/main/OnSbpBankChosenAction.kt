/*
 * Captures the bank picked for SBP payment and passes it to the view model when invoked.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.main

import ru.cyrodor.gasstations.new_design.features.refueling.model.BankUi

internal class OnSbpBankChosenAction(
    private val model: RefuelingViewModel,
    private val bank: BankUi
) {
    suspend operator fun invoke() {
        model.onSbpBankChosen(bank)
    }
}
