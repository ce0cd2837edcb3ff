/*
 * A closed set of payment choices: SBP with a bank id, or a card token.
 */
package ru.cyrodor.gasstations.new_design.domain.order.models.create

sealed interface PaymentMethod {
    class Sbp(val bankId: String) : PaymentMethod
    class BankCard(val token: String) : PaymentMethod
}
