package ru.cyrodor.gasstations.features.payment.domain.models

/**
 * Not sealed, so a when over it needs an else branch.
 */
interface PaymentMethod {
    class BankCard(val token: String) : PaymentMethod
    class Sbp(val bankId: String) : PaymentMethod
}
