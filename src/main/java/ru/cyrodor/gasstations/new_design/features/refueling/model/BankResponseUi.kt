/*
 * Holds a bank's payment response for display, with every field except the status kept as text.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.model

data class BankResponseUi(
    val status: BankResponseStatusUi,
    val authCode: String,
    val description: String,
    val terminal: String,
    val message: String,
    val amount: String,
    val cardNum: String,
)
