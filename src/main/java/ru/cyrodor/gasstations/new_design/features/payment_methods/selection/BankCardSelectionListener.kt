/*
 * A callback that tells a host the selected bank card was confirmed.
 */
package ru.cyrodor.gasstations.new_design.features.payment_methods.selection

interface BankCardSelectionListener {

    fun onSelectedBankCardConfirmed()

}
