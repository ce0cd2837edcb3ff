/*
 * Bank payment response for display: an outcome status plus text fields, with amount and card
 * number kept as strings.
 */
package ru.cyrodor.gasstations.new_design.features.charging.model

data class BankResponseUi(
    val status: BankResponseStatusUi,
    val authCode: String,
    val description: String,
    val terminal: String,
    val message: String,
    val amount: String,
    val cardNum: String,
)
