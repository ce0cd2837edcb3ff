/*
 * Forwards the card number to UserManager.updateCardQRCodeInContext without adding any other step.
 */
package ru.cyrodor.gasstations.core

suspend fun updateCardQRCodeIfNeeded(cardNumber: String) {
    UserManager.updateCardQRCodeInContext(cardNumber)
}
