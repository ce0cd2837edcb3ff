/*
 * Carries a card payment outcome: a success flag plus text fields, with the amount kept as a
 * String.
 */
package ru.cyrodor.gasstations.features.payment.domain.models

class CardPaymentResult(
    val isSucceeded: Boolean,
    val authCode: String,
    val description: String,
    val terminal: String,
    val message: String,
    val amount: String,
    val cardNumber: String
)
