/*
 * The two outcomes of the payment result screen, passed as the resultType navigation argument.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.paymentResults

enum class FuelPaymentResultType {
    SUCCESS, FAILURE
}
