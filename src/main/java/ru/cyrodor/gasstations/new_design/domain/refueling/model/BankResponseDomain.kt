/*
 * Holds a bank reply: a SUCCESS or ERROR status plus non-null text fields, amount included.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.model

data class BankResponseDomain(
    val status: BankResponseStatusDomain,
    val authCode: String,
    val description: String,
    val terminal: String,
    val message: String,
    val amount: String,
    val cardNum: String
)
