/*
 * Declares calls to start and stop observing an SBP payment, to read its nullable result, and to
 * report an unavailable redirect.
 */
package ru.cyrodor.gasstations.new_design.features.sbp.payment_pending

import ru.cyrodor.gasstations.new_design.domain.order.models.create.Order

interface SbpPaymentStatusDelegate {
    fun startObserveSbpPayment()
    fun stopObserveSbpPayment()
    fun provideSbpPayment(): Order.SbpPaymentResult?
    fun onRedirectUnavailable()
}
