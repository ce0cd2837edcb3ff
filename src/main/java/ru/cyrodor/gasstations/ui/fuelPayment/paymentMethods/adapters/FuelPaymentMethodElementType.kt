/*
 * Defines the integer view-type codes the adapter uses for method and footer rows.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.paymentMethods.adapters

enum class FuelPaymentMethodElementType(val rawValue: Int) {
    PAYMENT_METHOD(0),
    FOOTER(1),
}
