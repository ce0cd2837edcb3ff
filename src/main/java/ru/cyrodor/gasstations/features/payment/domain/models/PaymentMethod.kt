package ru.cyrodor.gasstations.features.payment.domain.models

/**
 * Sealed, so a when over it covers both kinds without an else branch.
 */
sealed interface PaymentMethod {
    class BankCard(val token: String) : PaymentMethod
    class Sbp(val bankId: String) : PaymentMethod
}
