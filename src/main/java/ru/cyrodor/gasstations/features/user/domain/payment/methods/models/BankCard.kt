/*
 * Plain holder of bank card fields. Its payment system is nullable and limited to three enum
 * values.
 */
package ru.cyrodor.gasstations.features.user.domain.payment.methods.models

class BankCard(
    val token: String,
    val number: String,
    val expirationDate: String,
    val system: PaymentSystem?
) {

    enum class PaymentSystem {
        MASTERCARD,
        VISA,
        MIR
    }
}
